/*
 * Supports the odds screens. GoldenModel supplies the odds list, price changes and percentages,
 * while YouKnowModel supplies the two ad responses. Each method adds one disposable to the shared
 * container and passes its own LiveData together with the shared mErrorLD. Only getOdds takes a
 * token; the by-date calls take just a date string.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.model.YouKnowModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineListResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.OddsListResponse

class OddsViewModel : BaseViewModel() {

    val mResponseLD : MutableLiveData<OddsListResponse>
    /**
     * Both by-date results use DetermineListResponse but are kept in separate LiveData, so
     * price-change and percentage data each have their own observer.
     */
    val mPriceChangeResponseLD: MutableLiveData<DetermineListResponse>
    val mPercentageResponseLD: MutableLiveData<DetermineListResponse>

    /**
     * Ad results for the changes and percentage views, kept apart even though both are
     * AdsResponse.
     */
    val mChangesResponseADSLD: MutableLiveData<AdsResponse>
    val mPercentageResponseADSLD: MutableLiveData<AdsResponse>

    init {
        super.initViewModel()
        mResponseLD = MutableLiveData()
        mPriceChangeResponseLD = MutableLiveData()
        mPercentageResponseLD = MutableLiveData()
        mChangesResponseADSLD = MutableLiveData()
        mPercentageResponseADSLD = MutableLiveData()
    }

    fun getChangesADS(){
        mCompositeDisposable.add(
            YouKnowModel.getInstance().getChangesADS(mChangesResponseADSLD,mErrorLD))
    }

    fun getPercentageADS(){
        mCompositeDisposable.add(
            YouKnowModel.getInstance().getPercentageADS(mPercentageResponseADSLD,mErrorLD))
    }

    fun getOdds(token:String){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getOdds(token, this.mResponseLD, this.mErrorLD))

    }

    /**
     * date goes through as given, and no format check happens here.
     */
    fun getPriceChangeByDate(date:String){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getPriceChangeByDate(
                date,
                this.mPriceChangeResponseLD,
                this.mErrorLD))
    }

    fun getPercentageByDate(date:String){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getPercentageByDate(
                date
                , this.mPercentageResponseLD
                , this.mErrorLD))
    }


}

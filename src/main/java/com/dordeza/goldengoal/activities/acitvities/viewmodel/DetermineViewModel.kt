/*
 * Backs the estimation screens. Each public method starts one call, adds the returned Disposable
 * to the shared container and passes the LiveData that is meant to receive the outcome. Ad
 * requests go to YouKnowModel, and every other request goes to GoldenModel. Every method passes
 * the same mErrorLD, so a single error observer covers all of them, but the field alone does not
 * say which request an error came from. The init block has to run initViewModel before any method
 * is used.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.model.YouKnowModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AllDetermineResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineDetailResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineListResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PlayTipResponse

class DetermineViewModel : BaseViewModel() {

    /**
     * Only getDetermineByDate targets this field. getAllDetermine uses mAllResponseLD, so the date
     * list and the paged list stay apart.
     */
    val mResponseLD: MutableLiveData<DetermineListResponse>
    val mResponsePlayTipLD: MutableLiveData<PlayTipResponse>
    val mResponsePlayGoalLD: MutableLiveData<PlayTipResponse>
    val mResponsePlayOddLD: MutableLiveData<PlayTipResponse>
    val mResponsePlayOverUnder: MutableLiveData<PlayTipResponse>
    val mResponseDetailLD: MutableLiveData<DetermineDetailResponse>
    val mAllResponseLD: MutableLiveData<AllDetermineResponse>
    /**
     * Two separate ad LiveData keep the list ad and the detail ad responses apart, even though
     * both carry AdsResponse.
     */
    val mResponseEstimateADSLD : MutableLiveData<AdsResponse>
    val mResponseEstimateDetailADSLD : MutableLiveData<AdsResponse>



    init {
        super.initViewModel()
        mResponseLD = MutableLiveData()
        mResponsePlayTipLD = MutableLiveData()
        mResponsePlayGoalLD = MutableLiveData()
        mResponsePlayOddLD = MutableLiveData()
        mResponsePlayOverUnder = MutableLiveData()
        mResponseDetailLD = MutableLiveData()
        mAllResponseLD = MutableLiveData()
        mResponseEstimateADSLD = MutableLiveData()
        mResponseEstimateDetailADSLD = MutableLiveData()
    }

    fun getEstimateADs(){
        mCompositeDisposable.add(
            YouKnowModel.getInstance().getEstimateADS(mResponseEstimateADSLD,mErrorLD))
    }

    fun getEstimateDetailADs(){
        mCompositeDisposable.add(
            YouKnowModel.getInstance().getEstimateDetailsADS(mResponseEstimateDetailADSLD,mErrorLD))
    }

    /**
     * This is the only GoldenModel call in the class without a token. page and perPage pass
     * through unchecked.
     */
    fun getAllDetermine(page: Int,perPage: Int){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getAllDetermine(page,perPage,mAllResponseLD,mErrorLD))

    }

    /**
     * date is passed as a raw String, and its format is not checked here.
     */
    fun getDetermineByDate(token:String,date: String){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getDetermineByDate(token,date,mResponseLD,mErrorLD))

    }

    /**
     * Arguments reach GoldenModel as token, estimationId, userId, while playTip takes userId
     * before estimationId. Both are Int, so swapping them still compiles.
     */
    fun getDetermineDetail(token:String,estimationId: Int,userId: Int){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getDetermineDetail(token,estimationId,userId,mResponseDetailLD,mErrorLD))

    }

    /**
     * over and under stay Strings and are forwarded unchanged. Nothing here blocks a second call
     * while one is still running, so each call adds its own disposable.
     */
    fun playTip(
        token:String,
        userId: Int,
        estimationId: Int,
        playTeamId: Int,
        over: String,
        under: String
    ) {
        mCompositeDisposable.add(
            GoldenModel.getInstance().playTip(
                token,
                userId,
                estimationId,
                playTeamId,
                over,
                under
                , mResponsePlayTipLD
                , mErrorLD))
    }

    /**
     * Reports its result on mResponsePlayOddLD.
     */
    fun playOdd(
        token:String,
        userId: Int,
        estimationId: Int,
        playTeamId: Int

    ) {
        mCompositeDisposable.add(
            GoldenModel.getInstance().playOdd(token,userId,estimationId,playTeamId,mResponsePlayOddLD,mErrorLD))
    }

    /**
     * Unlike playTip, this method takes no playTeamId.
     */
    fun playOverUnder(token:String,userId: Int,
                      estimationId: Int, over: String,under: String) {
        mCompositeDisposable.add(
            GoldenModel.getInstance().playOverUnder(token,userId,estimationId,over,under,mResponsePlayGoalLD,mErrorLD))

    }


}

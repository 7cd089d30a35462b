/*
 * Fetches one page of championship data with a token through GoldenModel and exposes it as
 * LiveData, with errors and disposal handled by BaseViewModel.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ChampionShipResponse

class ChampionShipViewModel : BaseViewModel() {
    val mResponseLD : MutableLiveData<ChampionShipResponse>
    init {
        super.initViewModel()
        mResponseLD = MutableLiveData()
    }

    /**
     * page and perPage are forwarded unchanged, and no range check happens here.
     */
    fun getChampionShip(token:String,page: Int,perPage: Int){
        mCompositeDisposable.add(GoldenModel.getInstance().getChampionShip(token,page,perPage,mResponseLD,mErrorLD))

    }
}

/*
 * Fetches percent data for a token through GoldenModel and exposes it as LiveData, with errors and
 * disposal handled by BaseViewModel.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PercentResponse

class PercentViewModel : BaseViewModel() {

    val mResponseLD : MutableLiveData<PercentResponse>
    init {
        super.initViewModel()
        mResponseLD = MutableLiveData()
    }
    /**
     * A call made after the ViewModel is cleared is disposed straight away by the container.
     */
    fun getPercent(token:String){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getPercent(token, this.mResponseLD, this.mErrorLD))
    }
}

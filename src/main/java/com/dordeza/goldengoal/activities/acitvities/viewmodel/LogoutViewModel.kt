/*
 * Sends a logout call with the caller's token through GoldenModel and tracks it in the inherited
 * disposable container.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LogoutResponse

class LogoutViewModel : BaseViewModel() {

    val mResponseLD : MutableLiveData<LogoutResponse>

    init {
        super.initViewModel()
        mResponseLD = MutableLiveData()
    }

    /**
     * If the ViewModel has already been cleared, the added disposable is disposed at once.
     */
    fun logout(token:String){
        mCompositeDisposable.add(
            GoldenModel.getInstance().logout(token, mResponseLD, mErrorLD))
    }
}

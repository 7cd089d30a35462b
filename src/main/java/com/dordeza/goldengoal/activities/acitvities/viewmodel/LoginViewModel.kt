/*
 * Logs in through GoldenModel with a LoginRequest built by the caller, exposing mResponseLD and
 * the inherited mErrorLD to the screen.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.LoginRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LoginResponse

class LoginViewModel : BaseViewModel() {

    val mResponseLD : MutableLiveData<LoginResponse>

    init {
        super.initViewModel()
        mResponseLD = MutableLiveData()
    }

    /**
     * The request is passed on as given, so building and checking it is up to the caller.
     */
    fun login(request : LoginRequest){

        mCompositeDisposable.add(
            GoldenModel.getInstance().login(request, this.mResponseLD, this.mErrorLD))

    }
}

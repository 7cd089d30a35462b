/*
 * Turns a phone number and password into a SignInRequest and sends it through the GoldenModel
 * singleton, with mResponseLD for the result and the inherited mErrorLD.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.SignInRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignInResponse

class SignInViewModel : BaseViewModel() {

    val mResponseLD = MutableLiveData<SignInResponse>()

    init {
        super.initViewModel()
    }

    fun signIn(phoneNumber: String, password: String) {

        // Argument order matters: phoneNumber goes first, then password.
        val request = SignInRequest(phoneNumber, password)

        mCompositeDisposable.add(
            GoldenModel.getInstance().signIn(request, mResponseLD, mErrorLD)
        )

    }

}

/*
 * Resets a password. The phone number, new password, confirmation and verify key are packed into a
 * ForgotPasswordRequest and handed to GoldenModel, along with mResponseLD and the inherited
 * mErrorLD as targets.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.ForgotPasswordRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ForgotPasswordResponse

class ForgotPasswordViewModel : BaseViewModel() {

    val mResponseLD : MutableLiveData<ForgotPasswordResponse>

    init {
        super.initViewModel()
        mResponseLD = MutableLiveData()
    }

    fun forgotPassword(
        phoneNumber: String,
        password: String,
        confirmPassword: String,
        verifyKey: String
    ){
        // The arguments are positional, so their order must match the ForgotPasswordRequest
        // constructor. Nothing in this method compares password with confirmPassword.
        val request = ForgotPasswordRequest(
            phoneNumber,password,confirmPassword,verifyKey
        )
        mCompositeDisposable.add(
            GoldenModel.getInstance().forgotPassword(request,mResponseLD,mErrorLD))
    }
}

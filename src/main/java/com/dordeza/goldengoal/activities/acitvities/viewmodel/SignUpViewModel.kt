/*
 * Offers two sign-up flows that both call the model's signUp with different request types. Each
 * flow reports into its own LiveData, so observers know which flow answered. Both flows share the
 * inherited mErrorLD, so an error alone does not show which flow produced it.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.DirectSignUpRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.SignUpRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignUpResponse

class SignUpViewModel : BaseViewModel() {

    val mResponseLD = MutableLiveData<SignUpResponse>()
    val mDirectResponseLD = MutableLiveData<SignUpResponse>()

    init {
        super.initViewModel()
    }

    fun signUp(userName: String, password: String, phoneNumber: String, verifyKey: String) {

        // password fills both password slots of the request, so the two never differ; only this
        // flow carries verifyKey.
        val request = SignUpRequest(phoneNumber, userName, password, password, verifyKey)

        mCompositeDisposable.add(
            GoldenModel.getInstance().signUp(request, mResponseLD, mErrorLD)
        )
    }

    fun directSignUp(userName: String, password: String, phoneNumber: String) {

        // Same as signUp but without verifyKey, and the result goes to mDirectResponseLD.
        val request = DirectSignUpRequest(phoneNumber, userName, password, password)

        mCompositeDisposable.add(
            GoldenModel.getInstance().signUp(request, mDirectResponseLD, mErrorLD)
        )
    }

}

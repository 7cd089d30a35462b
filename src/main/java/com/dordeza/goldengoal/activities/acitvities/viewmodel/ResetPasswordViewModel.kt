/*
 * Packs three password strings into a ResetPasswordRequest and sends it through the GoldenModel
 * singleton. The model receives mResponseLD for the result and the inherited mErrorLD, and the
 * returned disposable joins the inherited composite.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.ResetPasswordRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ResetPasswordResponse

class ResetPasswordViewModel : BaseViewModel() {

    val mResponseLD = MutableLiveData<ResetPasswordResponse>()

    init {
        super.initViewModel()
    }

    fun resetPassword(password: String, newPassword: String, confirmPassword: String) {

        // newPassword and confirmPassword are not compared here; the three values go into the
        // request in the order received.
        val request = ResetPasswordRequest(password, newPassword, confirmPassword)

        mCompositeDisposable.add(
            GoldenModel.getInstance().resetPassword(request, mResponseLD, mErrorLD)
        )

    }
}

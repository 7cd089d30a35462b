/*
 * Drives the two OTP steps. requestOTP wraps a phone number and type into an OTPRequest, verifyOTP
 * wraps a phone number and code into a VerifyOTPRequest, and both go to GoldenModel. Each step has
 * its own LiveData, so a screen can react to the request and to verification separately. Both
 * steps share mErrorLD.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.OTPRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.VerifyOTPRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.RequestOTPResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.VerifyOTPResponse

class OTPViewModel : BaseViewModel() {

    val mResponseLD : MutableLiveData<RequestOTPResponse>
    val mResponseVerifyOTPResponseLD : MutableLiveData<VerifyOTPResponse>

    init {
        super.initViewModel()
        mResponseLD = MutableLiveData()
        mResponseVerifyOTPResponseLD = MutableLiveData()
    }

    /**
     * type is forwarded as a free String, and its allowed values are not checked here.
     */
    fun requestOTP(phoneNumber: String,type: String){
        val request = OTPRequest(phoneNumber, type)
        mCompositeDisposable.add(
            GoldenModel.getInstance().requestOTP(request, this.mResponseLD, this.mErrorLD))
    }

    /**
     * Nothing here requires requestOTP to have run first, so the order of the two steps is left to
     * the caller.
     */
    fun verifyOTP(phoneNumber: String,otp: String){
        val request = VerifyOTPRequest(phoneNumber, otp)
        mCompositeDisposable.add(
            GoldenModel.getInstance().verifyOTP(request, this.mResponseVerifyOTPResponseLD, this.mErrorLD))

    }

}

/*
 * Starts a payment through GoldenModel in one of two forms: a PaymentPWAResponse targeted at
 * mResponseURLLD or a PaymentQRResponse targeted at mResponseQRLD. Both share the inherited
 * mErrorLD.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.PaymentRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentPWAResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentQRResponse

class PaymentViewModel : BaseViewModel() {

    val mResponseURLLD : MutableLiveData<PaymentPWAResponse>
    val mResponseQRLD : MutableLiveData<PaymentQRResponse>

    init {
        super.initViewModel()
        mResponseURLLD = MutableLiveData()
        mResponseQRLD = MutableLiveData()
    }

    /**
     * Both methods accept the same PaymentRequest type, and the caller chooses URL or QR. Calling
     * both starts two independent calls.
     */
    fun getPaymentURL(request: PaymentRequest){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getPaymentURL(request,mResponseURLLD,mErrorLD))
    }

    fun getPaymentQR(request: PaymentRequest){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getPaymentQR(request,mResponseQRLD,mErrorLD))
    }
}

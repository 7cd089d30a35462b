/*
 * Forwards each PaymentQRResponse from the RxJava stream to responseLD with setValue, which
 * overwrites the previous value, notifies observers, and works only when called on the main
 * thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentQRResponse

import io.reactivex.functions.Consumer

internal class GetPaymentQrSuccessConsumer(private val responseLD: MutableLiveData<PaymentQRResponse>) :
    Consumer<PaymentQRResponse> {
    override fun accept(it: PaymentQRResponse) {
        responseLD.setValue(it)
    }

}

/*
 * Pushes every PaymentPWAResponse received from an RxJava stream into responseLD with setValue, so
 * observers see the latest one; the call must happen on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentPWAResponse

import io.reactivex.functions.Consumer

internal class GetPaymentUrlSuccessConsumer(private val responseLD: MutableLiveData<PaymentPWAResponse>) :
    Consumer<PaymentPWAResponse> {
    override fun accept(it: PaymentPWAResponse) {
        responseLD.setValue(it)
    }

}

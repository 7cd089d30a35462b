/*
 * Delivers each PaymentResponse emitted by the RxJava stream to responseLD through setValue, which
 * replaces the earlier value and notifies active observers; only the main thread may call it.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentResponse

import io.reactivex.functions.Consumer

internal class GetPaymentsSuccessConsumer(private val responseLD: MutableLiveData<PaymentResponse>) :
    Consumer<PaymentResponse> {
    override fun accept(it: PaymentResponse) {
        responseLD.setValue(it)
    }

}

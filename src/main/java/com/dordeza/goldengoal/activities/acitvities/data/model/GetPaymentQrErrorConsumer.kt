/*
 * Passes a stream's failure on as text: setValue puts the Throwable's localized message into
 * errorLd, and the call is allowed only on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

internal class GetPaymentQrErrorConsumer(private val errorLd: MutableLiveData<String>) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        errorLd.setValue(it.localizedMessage)
    }

}

/*
 * Reports a failed stream by writing the Throwable's localized message, which can be null, into
 * errorLd through setValue on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

internal class FbRegisterErrorConsumer(private val errorLd: MutableLiveData<String>) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        errorLd.setValue(it.localizedMessage)
    }

}

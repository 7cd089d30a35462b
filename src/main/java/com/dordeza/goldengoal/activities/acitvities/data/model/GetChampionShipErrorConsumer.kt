/*
 * Publishes a failure as text: the Throwable's localized message goes into errorLd through
 * setValue, which must be called on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

internal class GetChampionShipErrorConsumer(private val errorLd: MutableLiveData<String>) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        errorLd.setValue(it.localizedMessage)
    }

}

/*
 * Handles a failed percentage ads call by writing the throwable's localized message into the
 * nullable error LiveData.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

class GoldenModelPercentageADSErrorConsumer(private val errorLd: MutableLiveData<String?>) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        errorLd.value = it.localizedMessage
    }
}

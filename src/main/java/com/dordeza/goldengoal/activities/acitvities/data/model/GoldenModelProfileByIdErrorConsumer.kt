/*
 * Handles a failed profile by id call by setting the throwable's localized message as the error
 * value.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

class GoldenModelProfileByIdErrorConsumer(private val errorLd: MutableLiveData<String>) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        errorLd.value = it.localizedMessage
    }
}

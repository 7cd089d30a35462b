/*
 * Puts the localized message of a failed stream's Throwable into errorLd with setValue; the call
 * must run on the main thread, and the message may be null.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

internal class GetEstimateAdsErrorConsumer(private val errorLd: MutableLiveData<String>) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        errorLd.setValue(it.localizedMessage)
    }

}

/*
 * Sends the localized message of a stream's Throwable to errorLd with setValue, so the error must
 * arrive on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

internal class EditProfileErrorConsumer(private val errorLd: MutableLiveData<String>) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        errorLd.setValue(it.localizedMessage)
    }

}

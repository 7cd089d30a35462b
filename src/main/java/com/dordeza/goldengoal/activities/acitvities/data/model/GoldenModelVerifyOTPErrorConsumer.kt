/*
 * Forwards an OTP verification failure's localized message into the given error LiveData,
 * replacing whatever message it held.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

internal class GoldenModelVerifyOTPErrorConsumer(private val errorLd: MutableLiveData<String>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        errorLd.value = throwable.getLocalizedMessage()
    }

}

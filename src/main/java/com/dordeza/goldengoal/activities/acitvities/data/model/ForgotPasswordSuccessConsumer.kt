/*
 * Forwards every ForgotPasswordResponse emitted by an RxJava stream into responseLD through
 * setValue; the value overwrites any earlier one, and LiveData rejects this call off the main
 * thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ForgotPasswordResponse

import io.reactivex.functions.Consumer

internal class ForgotPasswordSuccessConsumer(private val responseLD: MutableLiveData<ForgotPasswordResponse>) :
    Consumer<ForgotPasswordResponse> {
    override fun accept(it: ForgotPasswordResponse) {
        responseLD.setValue(it)
    }

}

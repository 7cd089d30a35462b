/*
 * Hands each LoginResponse from the RxJava stream to responseLD with setValue, so observers see
 * the latest one; the stream must deliver it on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LoginResponse

import io.reactivex.functions.Consumer

internal class FbRegisterSuccessConsumer(private val responseLD: MutableLiveData<LoginResponse>) :
    Consumer<LoginResponse> {
    override fun accept(it: LoginResponse) {
        responseLD.setValue(it)
    }

}

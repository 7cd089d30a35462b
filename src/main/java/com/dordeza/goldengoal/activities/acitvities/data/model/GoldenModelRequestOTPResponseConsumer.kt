/*
 * Passes each OTP request result unchanged into the response LiveData, replacing its previous
 * value; LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.RequestOTPResponse

import io.reactivex.functions.Consumer

class GoldenModelRequestOTPResponseConsumer(private val responseLD: MutableLiveData<RequestOTPResponse>) :
    Consumer<RequestOTPResponse> {
    override fun accept(it: RequestOTPResponse) {
        responseLD.value = it
    }
}

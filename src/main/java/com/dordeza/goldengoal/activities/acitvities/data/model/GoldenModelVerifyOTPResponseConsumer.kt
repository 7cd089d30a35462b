/*
 * Publishes each OTP verification response it receives into the given LiveData unchanged, so
 * observers see the most recent result object.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.VerifyOTPResponse

import io.reactivex.functions.Consumer

internal class GoldenModelVerifyOTPResponseConsumer(private val responseLD: MutableLiveData<VerifyOTPResponse>) : Consumer<VerifyOTPResponse> {

    override fun accept(response: VerifyOTPResponse) {
        responseLD.value = response
    }
}

/*
 * Publishes each direct sign-up response into the given LiveData unchanged; it assigns value
 * directly, so it must be called on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignUpResponse

import io.reactivex.functions.Consumer

internal class GoldenModelDirectSignUpResponseConsumer(private val responseLD: MutableLiveData<SignUpResponse>) : Consumer<SignUpResponse> {

    override fun accept(response: SignUpResponse) {
        responseLD.value = response
    }
}

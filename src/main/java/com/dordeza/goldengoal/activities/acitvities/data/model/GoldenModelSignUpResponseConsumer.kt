/*
 * Passes each sign-up result unchanged into the response LiveData, replacing its previous value;
 * LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignUpResponse

import io.reactivex.functions.Consumer

class GoldenModelSignUpResponseConsumer(private val responseLD: MutableLiveData<SignUpResponse>) : Consumer<SignUpResponse> {
    override fun accept(it: SignUpResponse) {
        responseLD.value = it
    }
}

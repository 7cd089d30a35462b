/*
 * Passes each sign-in result unchanged into the response LiveData, replacing its previous value;
 * LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignInResponse

import io.reactivex.functions.Consumer

class GoldenModelSignInResponseConsumer(private val responseLD: MutableLiveData<SignInResponse>) : Consumer<SignInResponse> {
    override fun accept(it: SignInResponse) {
        responseLD.value = it
    }
}

/*
 * Passes each logout response unchanged into the response LiveData, replacing its previous value;
 * LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LogoutResponse

import io.reactivex.functions.Consumer

class GoldenModelLogoutResponseConsumer(private val responseLD: MutableLiveData<LogoutResponse>) : Consumer<LogoutResponse> {
    override fun accept(it: LogoutResponse) {
        responseLD.value = it
    }
}

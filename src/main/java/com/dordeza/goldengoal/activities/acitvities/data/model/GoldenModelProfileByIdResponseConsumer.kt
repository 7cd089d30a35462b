/*
 * Passes each profile by id result unchanged into the response LiveData, replacing its previous
 * value; LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ProfileResponse

import io.reactivex.functions.Consumer

class GoldenModelProfileByIdResponseConsumer(private val responseLD: MutableLiveData<ProfileResponse>) : Consumer<ProfileResponse> {
    override fun accept(it: ProfileResponse) {
        responseLD.value = it
    }
}

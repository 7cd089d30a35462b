/*
 * Passes each UserGeneratorResponse that GoldenModel.userGenerator receives into the caller's
 * LiveData unchanged, without checking its contents; GoldenModel's onMain switch is what runs
 * accept on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.UserGeneratorResponse

import io.reactivex.functions.Consumer

internal class GoldenModelUserGeneratorResponseConsumer(private val responseLD: MutableLiveData<UserGeneratorResponse>) : Consumer<UserGeneratorResponse> {

    /**
     * Needs main-thread delivery; each emission replaces the previously posted response.
     */
    override fun accept(response: UserGeneratorResponse) {
        responseLD.value = response
    }

}

/*
 * Publishes each percentage by date result unchanged to the response LiveData, replacing its
 * previous value and notifying active observers; the setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineListResponse

import io.reactivex.functions.Consumer

class GoldenModelPercentageByDateResponseConsumer(private val responseLD: MutableLiveData<DetermineListResponse>) :
    Consumer<DetermineListResponse> {
    override fun accept(it: DetermineListResponse) {
        responseLD.value = it
    }
}

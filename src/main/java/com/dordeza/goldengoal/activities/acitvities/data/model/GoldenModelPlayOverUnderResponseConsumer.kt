/*
 * Passes each over/under play result unchanged into the response LiveData, replacing its previous
 * value; LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PlayTipResponse

import io.reactivex.functions.Consumer

class GoldenModelPlayOverUnderResponseConsumer(private val responseLD: MutableLiveData<PlayTipResponse>) : Consumer<PlayTipResponse> {
    override fun accept(it: PlayTipResponse) {
        responseLD.value = it
    }
}

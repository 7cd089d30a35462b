/*
 * Passes each setting result unchanged into the response LiveData, replacing its previous value;
 * LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SettingResponse

import io.reactivex.functions.Consumer

class GoldenModelSettingResponseConsumer(private val responseLD: MutableLiveData<SettingResponse>) : Consumer<SettingResponse> {
    override fun accept(it: SettingResponse) {
        responseLD.value = it
    }
}

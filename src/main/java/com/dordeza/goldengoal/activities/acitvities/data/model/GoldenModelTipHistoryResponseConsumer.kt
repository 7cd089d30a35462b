/*
 * Publishes each tip history response it receives into the given LiveData unchanged, and a later
 * emission overwrites the earlier one for observers.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.TipHistoryResponse

import io.reactivex.functions.Consumer

internal class GoldenModelTipHistoryResponseConsumer(private val responseLD: MutableLiveData<TipHistoryResponse>) : Consumer<TipHistoryResponse> {

    override fun accept(response: TipHistoryResponse) {
        responseLD.value = response
    }

}

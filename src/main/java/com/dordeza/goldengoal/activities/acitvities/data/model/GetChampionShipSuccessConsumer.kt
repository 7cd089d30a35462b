/*
 * Delivers each ChampionShipResponse from an RxJava stream to responseLD with setValue, replacing
 * whatever was held before; the emission has to be observed on the main thread for this to work.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ChampionShipResponse

import io.reactivex.functions.Consumer

internal class GetChampionShipSuccessConsumer(private val responseLD: MutableLiveData<ChampionShipResponse>) :
    Consumer<ChampionShipResponse> {
    override fun accept(it: ChampionShipResponse) {
        responseLD.setValue(it)
    }

}

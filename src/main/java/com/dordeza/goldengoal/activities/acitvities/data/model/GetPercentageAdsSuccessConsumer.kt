/*
 * Forwards every AdsResponse emitted by the RxJava stream to responseLD via setValue, which
 * overwrites the last value and must be called on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse

import io.reactivex.functions.Consumer

internal class GetPercentageAdsSuccessConsumer(private val responseLD: MutableLiveData<AdsResponse>) :
    Consumer<AdsResponse> {
    override fun accept(it: AdsResponse) {
        responseLD.setValue(it)
    }

}

/*
 * Hands each AdsResponse from the RxJava stream to responseLD with setValue, replacing the
 * previous value and notifying observers; it has to run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse

import io.reactivex.functions.Consumer

internal class GetEstimateAdsSuccessConsumer(private val responseLD: MutableLiveData<AdsResponse>) :
    Consumer<AdsResponse> {
    override fun accept(it: AdsResponse) {
        responseLD.setValue(it)
    }

}

/*
 * Forwards each AdsResponse emitted by the RxJava stream to responseLD through setValue, so it
 * must run on the main thread and overwrites the last value.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse

import io.reactivex.functions.Consumer

internal class GetChangesAdsSuccessConsumer(private val responseLD: MutableLiveData<AdsResponse>) :
    Consumer<AdsResponse> {
    override fun accept(it: AdsResponse) {
        responseLD.setValue(it)
    }
}

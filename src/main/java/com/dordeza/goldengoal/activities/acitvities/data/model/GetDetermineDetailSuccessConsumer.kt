/*
 * Sends each DetermineDetailResponse emitted by the RxJava stream to responseLD via setValue, so
 * observers get the newest detail; LiveData allows this only on the main thread, replacing earlier
 * values.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineDetailResponse

import io.reactivex.functions.Consumer

internal class GetDetermineDetailSuccessConsumer(private val responseLD: MutableLiveData<DetermineDetailResponse>) :
    Consumer<DetermineDetailResponse> {
    override fun accept(it: DetermineDetailResponse) {
        responseLD.setValue(it)
    }

}

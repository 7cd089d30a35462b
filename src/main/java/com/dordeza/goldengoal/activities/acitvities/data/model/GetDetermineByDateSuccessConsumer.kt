/*
 * Passes every DetermineListResponse from an RxJava stream into responseLD with setValue, which
 * immediately dispatches it to active observers and throws if it is not invoked on the main
 * thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineListResponse

import io.reactivex.functions.Consumer

internal class GetDetermineByDateSuccessConsumer(private val responseLD: MutableLiveData<DetermineListResponse>) :
    Consumer<DetermineListResponse> {
    override fun accept(it: DetermineListResponse) {
        responseLD.setValue(it)
    }

}

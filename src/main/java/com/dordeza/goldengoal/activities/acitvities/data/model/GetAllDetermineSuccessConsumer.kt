/*
 * Stores each AllDetermineResponse delivered by the RxJava stream in responseLD using setValue,
 * which notifies active observers at once and only works when called on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AllDetermineResponse

import io.reactivex.functions.Consumer

internal class GetAllDetermineSuccessConsumer(private val responseLD: MutableLiveData<AllDetermineResponse>) :
    Consumer<AllDetermineResponse> {
    override fun accept(it: AllDetermineResponse) {
        responseLD.setValue(it)
    }

}

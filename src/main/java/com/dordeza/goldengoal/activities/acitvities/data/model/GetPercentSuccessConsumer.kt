/*
 * Sends each PercentResponse from an RxJava stream into responseLD with setValue, so the newest
 * value replaces the old one; LiveData requires this call on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PercentResponse

import io.reactivex.functions.Consumer

internal class GetPercentSuccessConsumer(private val responseLD: MutableLiveData<PercentResponse>) :
    Consumer<PercentResponse> {
    override fun accept(it: PercentResponse) {
        responseLD.setValue(it)
    }

}

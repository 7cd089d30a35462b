/*
 * Publishes each subscriptions result unchanged to the response LiveData, replacing its previous
 * value and notifying active observers; LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SubscriptionResponse

import io.reactivex.functions.Consumer

class GoldenModelSubscriptionsResponseConsumer(private val responseLD: MutableLiveData<SubscriptionResponse>) : Consumer<SubscriptionResponse> {
    override fun accept(it: SubscriptionResponse) {
        responseLD.value = it
    }
}

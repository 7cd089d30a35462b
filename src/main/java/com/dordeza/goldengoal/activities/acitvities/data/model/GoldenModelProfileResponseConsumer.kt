/*
 * Publishes each account profile result unchanged to the response LiveData, replacing its previous
 * value and notifying active observers; LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AccountProfileResponse

import io.reactivex.functions.Consumer

class GoldenModelProfileResponseConsumer(private val responseLD: MutableLiveData<AccountProfileResponse>) : Consumer<AccountProfileResponse> {
    override fun accept(it: AccountProfileResponse) {
        responseLD.value = it
    }
}

/*
 * Publishes each password reset result unchanged to the response LiveData, replacing its previous
 * value and notifying active observers; LiveData's value setter must run on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ResetPasswordResponse

import io.reactivex.functions.Consumer

class GoldenModelResetPasswordResponseConsumer(private val responseLD: MutableLiveData<ResetPasswordResponse>) : Consumer<ResetPasswordResponse> {
    override fun accept(it: ResetPasswordResponse) {
        responseLD.value = it
    }
}

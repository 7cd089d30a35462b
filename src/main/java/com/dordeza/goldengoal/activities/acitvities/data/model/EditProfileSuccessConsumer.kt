/*
 * Pushes each ProfileResponse received from an RxJava stream into responseLD with setValue, which
 * replaces the previous value and is allowed only on the main thread.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ProfileResponse

import io.reactivex.functions.Consumer

internal class EditProfileSuccessConsumer(private val responseLD: MutableLiveData<ProfileResponse>) :
    Consumer<ProfileResponse> {
    override fun accept(it: ProfileResponse) {
        responseLD.setValue(it)
    }

}

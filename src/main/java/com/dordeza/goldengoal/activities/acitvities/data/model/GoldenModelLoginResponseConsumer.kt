/*
 * Sorts a login Retrofit response by HTTP status: 200 and 201 bodies go to the response LiveData
 * with isAuthorize set true or false, and any other code sends the HTTP status message to the
 * error LiveData.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LoginResponse

import io.reactivex.functions.Consumer

import retrofit2.Response

class GoldenModelLoginResponseConsumer(
    private val responseLD: MutableLiveData<LoginResponse>,
    private val errorLd: MutableLiveData<String>
) : Consumer<Response<LoginResponse>> {
    override fun accept(it: Response<LoginResponse>) {
        // Any 2xx counts as successful, so the explicit code check keeps 201 out of this branch; a
        // 200 with a null body publishes nothing.
        if (it.code() == 200 && it.isSuccessful) {
            if (it.body() != null) {
                val response = it.body()
                response!!.data.isAuthorize = true
                responseLD.value = response
            }
        } else if (it.code() == 201) {
            // 201 delivers a login that is not authorized
            (it.body() as LoginResponse).data.isAuthorize = false
            responseLD.value = it.body()
        } else {
            errorLd.value = it.message()
        }
    }
}

package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.OddsListResponse

import io.reactivex.functions.Consumer

import retrofit2.Response

internal class GetOddsSuccessConsumer(private val responseLD: MutableLiveData<OddsListResponse>) :
    Consumer<Response<OddsListResponse>> {
    override fun accept(it: Response<OddsListResponse>) {
        // HTTP error statuses arrive here, not at the error consumer; only 200 and 202 publish,
        // others leave responseLD unchanged.
        if (it.code() == 200) {
            responseLD.setValue(it.body())
        } else if (it.code() == 202) {
            responseLD.setValue(it.body())
        }
    }

}

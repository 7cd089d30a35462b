package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.OddsListResponse

import io.reactivex.functions.Consumer

import retrofit2.Response

internal class GetOddsSuccessConsumer(
    private val responseLD: MutableLiveData<OddsListResponse>,
    private val errorLd: MutableLiveData<String>
) : Consumer<Response<OddsListResponse>> {
    override fun accept(it: Response<OddsListResponse>) {
        // HTTP error statuses arrive here, not at the error consumer; 200 and 202 publish the body,
        // any other status posts its HTTP status message to errorLd.
        if (it.code() == 200) {
            responseLD.setValue(it.body())
        } else if (it.code() == 202) {
            responseLD.setValue(it.body())
        } else {
            errorLd.setValue(it.message())
        }
    }

}

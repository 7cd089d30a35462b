package com.dordeza.goldengoal.activities.acitvities.data.model

import com.dordeza.goldengoal.activities.acitvities.network.HighlightApi
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class BaseModel {
    protected val mTheApi: HighlightApi = Retrofit.Builder()
        .baseUrl(AppConstants.API_BASE_ROOT)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(HighlightApi::class.java)
}

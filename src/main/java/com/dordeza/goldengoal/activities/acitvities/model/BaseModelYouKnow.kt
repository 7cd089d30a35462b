/*
 * Gives subclasses an ApiService on YOU_KNOW_BASE_URL rather than GoldenModel's BASE_URL.
 */
package com.dordeza.goldengoal.activities.acitvities.model

import com.dordeza.goldengoal.activities.acitvities.data.remote.ApiService
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class BaseModelYouKnow {
    /**
     * This client has no interceptor, so no stored token is added to its requests; each subclass
     * instance builds its own Retrofit.
     */
    protected val mApiService: ApiService = Retrofit.Builder()
        .baseUrl(AppConstants.YOU_KNOW_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)
}

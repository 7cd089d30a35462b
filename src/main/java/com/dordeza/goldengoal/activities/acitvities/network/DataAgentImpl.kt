/*
 * Builds the Retrofit client behind the HighlightApi interface. The constructor sets OkHttp
 * timeouts and points Retrofit at AppConstants.API_BASE_ROOT. It registers Gson for JSON bodies
 * and the RxJava2 adapter so HighlightApi methods can return Rx types. It then keeps the generated
 * proxy in mHighlightApi. getInstance creates the object on its first call and returns that same
 * object afterward.
 */
package com.dordeza.goldengoal.activities.acitvities.network

import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class DataAgentImpl: DataAgent {
    companion object {

        private var instance: DataAgentImpl?=null

        /**
         * Only the first call runs the constructor and so builds the whole HTTP stack; later calls
         * return the cached object.
         */
        fun getInstance(): DataAgentImpl {
            if(instance == null) {
                instance = DataAgentImpl()
            }

            return instance!!
        }

    }

    val mHighlightApi : HighlightApi

    init {

        // Connect and write give up after 15 seconds and reads after 60, so reading a response
        // body gets four times the connect allowance.
        val okhClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // Relative paths declared in HighlightApi resolve against this base URL.
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConstants.API_BASE_ROOT)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okhClient)
            .build()

        // Retrofit generates the HighlightApi implementation from that interface's annotations.
        mHighlightApi = retrofit.create(HighlightApi::class.java)
    }

    override fun loadHighlightVideoList() {
    }

}

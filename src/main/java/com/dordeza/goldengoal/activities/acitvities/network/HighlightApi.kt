/*
 * Retrofit declaration of one GET to the host's root: callers pass the host and key header values,
 * and the parsed video list arrives as an RxJava Observable.
 */
package com.dordeza.goldengoal.activities.acitvities.network

import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header

interface HighlightApi {
    /**
     * The host's root answers with the whole video list.
     */
    @GET("/")
    fun loadVideoList(
        @Header(AppConstants.X_RapidAPI_Host) host: String,
        @Header(AppConstants.X_RapidAPI_Key) key: String
    ): Observable<List<HighlightVideoVo>>
}

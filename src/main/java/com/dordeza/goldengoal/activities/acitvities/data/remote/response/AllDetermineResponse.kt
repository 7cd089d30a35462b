/*
 * Wraps an AllDetermineData payload with a success flag and message; it does not extend
 * BaseResponse.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class  AllDetermineResponse(
    val success: Boolean,
    val data: AllDetermineData,
    val message: String
)

/*
 * Wraps success and message with VerifyOTPData, declared non-null unlike UserGeneratorResponse.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class VerifyOTPResponse(
    val success: Boolean,
    val data: VerifyOTPData,
    val message: String
)

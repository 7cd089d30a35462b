/*
 * Carries a success flag, a message and an untyped list, whose elements need casting before use.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class RequestOTPResponse(
    val success: Boolean,
    val `data`: List<Any>,
    val message: String
)

/*
 * Holds a reply's code, message and time strings alongside one nested Response object.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class PaymentQRResponse(
    val code: String,
    val message: String,
    val time: String,
    val response: Response
)

/*
 * Wraps a list of PaymentData with a message and a success flag.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class PaymentResponse(
    val data: List<PaymentData>,
    val message: String,
    val success: Boolean
)

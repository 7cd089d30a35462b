/*
 * Carries a payment order result, where qrCode alone may be null and every other field is
 * required.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class Response(
    val amount: Long,
    val merchOrderId: String,
    val transactionNum: String,
    val qrCode: String?,
    val sign: String,
    val signType: String,
)

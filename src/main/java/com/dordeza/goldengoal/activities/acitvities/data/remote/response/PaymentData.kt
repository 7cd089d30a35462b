/*
 * Immutable record of one payment method, holding its id, method, provider, icon and timestamps.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class PaymentData(
    val created_at: String,
    val icon: String,
    val id: Int,
    val method: String,
    val provider: String,
    val updated_at: String
)

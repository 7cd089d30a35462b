/*
 * Wraps a list of SubscriptionData plans together with a message and a success flag.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class SubscriptionResponse(
    val data: List<SubscriptionData>,
    val message: String,
    val success: Boolean
)

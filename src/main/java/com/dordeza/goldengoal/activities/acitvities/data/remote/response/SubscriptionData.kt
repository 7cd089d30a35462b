/*
 * Describes one subscription plan, keeping total_amount and the timestamps as strings and desc as
 * a list of DescData entries.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class SubscriptionData(
    val created_at: String,
    val desc: List<DescData>,
    val id: Int,
    val title: String,
    val total_amount: String,
    val updated_at: String
)

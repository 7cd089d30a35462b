/*
 * Carries user fields; the subscription plan and end date may be null.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class UserData(
    val user_id: Int,
    val name: String,
    val token: String,
    val subscription_plan_id: Int?,
    val subscription_end_date: String?
)

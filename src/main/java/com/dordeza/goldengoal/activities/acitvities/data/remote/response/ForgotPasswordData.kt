/*
 * Immutable user record; otp is its only nullable field, all others are non-null.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class ForgotPasswordData(
    val id: Int,
    val username: String,
    val phone_number : String,
    val otp : String?,
    val subscription_plan_id : Int,
    val subscription_end_date : String
)

/*
 * Body for forgotPassword: phone, new password twice, plus the verify_key value.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class ForgotPasswordRequest(
    val phone_number: String,
    val password: String,
    val password_confirmation: String,
    val verify_key : String
)

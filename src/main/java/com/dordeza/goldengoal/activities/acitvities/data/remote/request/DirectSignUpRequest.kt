/*
 * Request body for directSignUp: phone, username and the password entered twice.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class DirectSignUpRequest(
    val phone_number: String,
    val username: String,
    val password: String,
    val password_confirmation: String
)

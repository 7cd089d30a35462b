/*
 * Immutable value holding a phone number, username, password, a repeat of that password and a
 * verify_key string.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class SignUpRequest(
    val phone_number:String,
    val username:String,
    val password:String,
    val password_confirmation:String,
    val verify_key:String,
)

/*
 * Immutable value pairing a phone number with a password, both plain strings.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class SignInRequest(
    val phone_number: String,
    val password: String,
)

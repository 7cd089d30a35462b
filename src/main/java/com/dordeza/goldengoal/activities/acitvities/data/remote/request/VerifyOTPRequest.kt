/*
 * Immutable value pairing a phone number with an otp_code string.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class VerifyOTPRequest (
    val phone_number:String,
    val otp_code:String,
        )

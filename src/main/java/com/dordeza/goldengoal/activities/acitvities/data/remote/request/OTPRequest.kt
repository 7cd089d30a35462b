/*
 * Body for requestOTP: the phone number plus a type string sent unchanged.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class OTPRequest(
    val phone_number: String,
    val type: String
)

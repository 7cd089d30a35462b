/*
 * Holds one verifyKey string; VerifyOTPResponse embeds it as its data.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class VerifyOTPData(
    val verifyKey: String
)

/*
 * Sign-up reply holding a Data payload, a success flag and a message.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class SignUpResponse(
    val success: Boolean,
    val data: Data,
    val message: String
)

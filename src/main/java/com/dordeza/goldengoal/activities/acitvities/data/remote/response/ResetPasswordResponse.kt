/*
 * Holds the reply to a password reset request: a success flag and a message.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class ResetPasswordResponse(
    val success: Boolean,
    val message: String
)

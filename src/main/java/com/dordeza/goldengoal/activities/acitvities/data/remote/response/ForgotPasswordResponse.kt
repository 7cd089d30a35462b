/*
 * Wraps a success flag and message around one non-null ForgotPasswordData record.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class ForgotPasswordResponse(
    val success  : Boolean,
    val data : ForgotPasswordData,
    val message   : String
)

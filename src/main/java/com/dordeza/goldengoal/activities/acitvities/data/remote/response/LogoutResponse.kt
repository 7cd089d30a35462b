/*
 * Carries a success flag and a message, with a plain String as its data payload.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class LogoutResponse(
    val success     : Boolean,
    val data        : String,
    val message     : String
)

/*
 * Holds an optional list of strings under new_password, and the list itself may be null.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class ResetPasswordData(
    val new_password: List<String>?
)

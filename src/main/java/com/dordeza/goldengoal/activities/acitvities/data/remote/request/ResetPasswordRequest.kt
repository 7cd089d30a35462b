/*
 * Immutable value carrying the current password, the new password and a repeat of the new
 * password.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class ResetPasswordRequest(
    val current_password: String,
    val new_password: String,
    val new_password_confirmation: String
)

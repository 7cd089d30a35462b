/*
 * Wraps one Setting payload together with a success flag and a message.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class SettingResponse(
    val success: Boolean,
    val data: Setting,
    val message: String
) {
    /**
     * The OTP flag, the force-update flag and the version arrive as strings, so callers compare
     * them as text, not as booleans or numbers.
     */
    data class Setting(
        val id: Int,
        val is_active_otp_service: String,
        val is_force_update: String,
        val version: String
    )
}

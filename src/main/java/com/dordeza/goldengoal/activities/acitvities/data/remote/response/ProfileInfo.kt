/*
 * Holds one user's profile as immutable values, including friend and notification counters and a
 * nested CurrentRegion; data-class equality compares every field.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

/**
 * headUrl, bio, birthDate and email are typed Any?, so they may be null and must be cast before
 * use.
 */
data class ProfileInfo(
    val userId: String,
    val username: String,
    val headUrl: Any?,
    val coverImgUrl: String,
    val bio: Any?,
    val birthDate: Any?,
    val gender: Long,
    val countryId: Long,
    val mobile: String,
    val email: Any?,
    val accountId: String,
    val locale: Long,
    val isEnabledTwoFactor: Boolean,
    val isLockedProfile: Boolean,
    val friendCount: Long,
    val qrCode: String,
    val totalNotiCount: Long,
    val chatNotiCount: Long,
    val friendNotiCount: Long,
    val activityNotiCount: Long,
    val currentRegion: CurrentRegion
)

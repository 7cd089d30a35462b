/*
 * Holds a user account record: identity, role, membership, login token and subscription plan.
 * Fields defaulting to null may be left out when constructing it, but subscription_end_date is
 * nullable with no default and must be passed.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class Data(
    val `id`: Long,
    val `username`: String,
    val `phone_number`: String,
    val `otp`: String? = null,
    val `expires_at`: Any? = null,
    val `role`: String,
    val `start_date`: String? = null,
    val `end_date`: String? = null,
    val `member_type`: String,
    val `device_id`: String? = null,
    val `profile_id`: String? = null,
    val `imei`: String? = null,
    val `fb_id`: String? = null,
    val `profile_photo`: String? = null,
    val `rank`: String? = null,
    val `created_at`: String,
    val `token`: String,
    val `subscription_plan_id`:Int,
    val `subscription_end_date`:String?
)

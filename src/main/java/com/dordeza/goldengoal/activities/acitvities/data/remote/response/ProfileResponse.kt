/*
 * Wraps a success flag and a message around one Data payload holding a profile's name, start and
 * end dates, photo, rank and id.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class ProfileResponse(
    val success: Boolean,
    val `data`: Data,
    val message: String
) {
    data class Data(
        val username: String,
        val start_date: String,
        val end_date: String,
        val profile_photo: String,
        val rank: Double,
        val profile_id: String
    )
}

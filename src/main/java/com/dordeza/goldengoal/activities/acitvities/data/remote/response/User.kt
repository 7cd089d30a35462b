/*
 * Holds a user with a numeric id, a name, and a nullable profile photo and phone number.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class User(
    val id: Long,
    val name: String,
    val profile_photo: String?,
    val phone_number: String?
)

/*
 * Wraps a success flag and message around one nested Data record.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class LoginResponse(
    val success: Boolean,
    val data: Data,
    val message: String
) {
    /**
     * Only isAuthorize is a var, so it can change after the object is created.
     */
    data class Data(
        val token: String,
        val user_id: Int,
        val name: String,
        val end_date :String,
        var isAuthorize : Boolean,
        val profile_id : String
    )
}

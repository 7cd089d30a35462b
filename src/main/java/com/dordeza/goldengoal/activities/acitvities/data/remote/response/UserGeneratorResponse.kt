/*
 * Pairs a success flag and message with nullable Data, so readers must check data before use.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class UserGeneratorResponse(
    val success: Boolean,
    val data: Data?,
    val message: String
) {
    data class Data(
        val user_id: Int,
        val username: String,
        val password: String,
        val start_date: String,
        val end_date: String
    )
}

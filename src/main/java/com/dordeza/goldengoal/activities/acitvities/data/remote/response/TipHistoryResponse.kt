/*
 * Models a tips response: a success flag and message wrap one payload holding a user's summary
 * plus current and past tips, both lists sharing one record type.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class TipHistoryResponse(
    val success : Boolean,
    val data : Data,
    val message : String
) {
    data class Data(
        val user_info : UserInfo,
        val current_tips : List<TipHistory>,
        val tips_history : List<TipHistory>
    ) {
        /**
         * tip_count is a nullable String, while odd_tip_count and over_under_tip_count are
         * non-null Ints.
         */
        data class  UserInfo(
            val username : String,
            val profile_photo : String?,
            val rank : String?,
            val tip_count : String?,
            val odd_tip_count : Int,
            val over_under_tip_count : Int
        )
        /**
         * isCurrent is the only mutable property here, so it can be changed after the object is
         * built.
         */
        data class TipHistory(
            val home : String,
            val away : String,
            val play_team_name : String,
            val tips_result : String?,
            var isCurrent : Boolean,
            val over : String?,
            val under : String?,
            val over_under_result : String?,
            val odd : String,
            val odd_sign : String,
            val odd_value : String,
            val over_under_odd : String,
            val over_under_sign : String,
            val over_under_odd_value : String,
            val home_icon : String,
            val away_icon : String
        )
    }
}

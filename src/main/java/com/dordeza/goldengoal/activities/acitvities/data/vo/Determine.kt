/*
 * Describes one league and its matches while also carrying the fields it inherits by extending
 * BaseResponse.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse

/**
 * is_paid, is_login and subscribed are plain Int values; as a non-data class, equality comes from
 * BaseResponse or Any.
 */
class Determine(
        val league_id: Int,
        val league_name: String,
        val league_icon: String,
        val priority: Int,
        val is_paid: Int,
        val is_login : Int,
        val subscribed : Int,
        val match: List<Match>
) : BaseResponse() {

}

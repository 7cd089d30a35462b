/*
 * Holds one play tip that ties a user, an estimation and a play team together with over/under
 * strings.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

data class PlayTipVo(
    val user_id : Int,
    val estimation_id  : Int,
    val play_team_id  : Int,
    val over : String,
    val under : String,
    val id : Int,
    val home_odd_voting : Float?,
    val away_odd_voting : Float?,
    val over_tip_voting : Float?,
    val under_tip_voting : Float?
)

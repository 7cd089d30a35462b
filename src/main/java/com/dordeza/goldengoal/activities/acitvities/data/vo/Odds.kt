/*
 * Holds one immutable set of start, morning and evening body and goal strings keyed by an integer
 * id; no field has a default, so every value must be supplied.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

import java.io.Serializable

data class Odds(
    val id: Int,
    val start_date:String,
    val match:String,
    val start_body:String,
    val start_goal:String,
    val morning_body:String,
    val morning_goal:String,
    val evening_body:String,
    val evening_goal:String
):Serializable

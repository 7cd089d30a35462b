/*
 * Holds one match's start date plus home, draw, away and goal over/under values, all kept as
 * strings.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

import java.io.Serializable

data class PercentVo(
    val id: Int,
    val start_date: String,
    val match : String,
    val home: String,
    val draw: String,
    val away: String,
    val goal_over: String,
    val goal_under: String
): Serializable

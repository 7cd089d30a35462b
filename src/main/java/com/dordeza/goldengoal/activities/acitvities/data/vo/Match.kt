/*
 * Holds one football match as a single Serializable record, carrying team names and icons, league
 * and team ids, odds, over/under figures, estimation notes and final results, mostly kept as
 * strings.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

import java.io.Serializable

/**
 * Being a data class, equals, hashCode and copy cover every constructor property. Only
 * can_play_tip and can_play_over_under are var, so changing them after construction also changes
 * equality and hashCode. Odds and results are held as strings, many of them nullable, so callers
 * must parse and null-check them.
 */
data class Match(
    val estimation_id: Int?,
    val id: Int?,
    val date: String,
    val time: String?,
    val leagueId: Int,
    val home: Int,
    val away: Int,
    val home_can_win: String?,
    val can_draw: String?,
    val away_can_win: String?,
    val over: String?,
    val under: String?,
    val start_body: String?,

    val start_goal: String?,
    val morning_body: String?,
    val morning_goal: String?,
    val evening_body: String?,
    val evening_goal: String?,
    val home_stand_level: String?,
    val away_stand_level: String?,
    val home_last_matchs: String?,
    val away_last_matchs: String?,
    val description: String?,

    val home_team_name: String,
    val home_team_icon: String,
    val away_team_name: String,
    val away_team_icon: String,

    val odd: String,
    val odd_value: String?,
    val odd_team: Int,
    val odd_sign: String,
    val over_under_odd: String,
    val over_under_sign: String,
    val over_under_odd_value: String?,
    var can_play_tip: Boolean,
    var can_play_over_under: Boolean,
    val play_status: Boolean,
    val home_final_result: String?,
    val away_final_result: String?,
    val golden_goal_choice: String?,
    val guess_result: String?,
    val fact: String?,
    val injury: String?,
    val both_team_odd: String?,
    val one_team_odd: String?,
    val both_team_possible: String?,
    val one_team_possible: String?,
    val changes_start_time: String?,
    val last_match_price: String?,
    val current_match_price: String?
) : Serializable

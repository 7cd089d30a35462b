/*
 * Holds one row of text fields, each mutable and defaulting to an empty string, so it can be built
 * with no arguments.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

class KyayPyaungVo(
    var time:String="",
    var pweSin:String="",
    var startBody:String="",
    var startGoal:String="",
    var morningBody:String="",
    var morninggoal:String="",
    var eveningBody:String="",
    var eveningGoal:String="",
    var description:String=""
)

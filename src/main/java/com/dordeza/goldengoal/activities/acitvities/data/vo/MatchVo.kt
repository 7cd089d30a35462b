/*
 * Describes one match by its time, league and two UploadLeagueVo teams; each default call creates
 * new team objects, and the data class gives equals and copy.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

import java.io.Serializable

data class MatchVo(
    var time:String="",
    var leagueId:String="",
    var leagueIcon:String="",
    var leagueName:String="",
    var team1:UploadLeagueVo= UploadLeagueVo(),
    var team2:UploadLeagueVo= UploadLeagueVo(),
    var content:String=""
    ): Serializable

/*
 * Callbacks a live score screen implements to show a list of LiveScoreDateVo entries or an error
 * message string.
 */
package com.dordeza.goldengoal.activities.acitvities.mvp.views

import com.dordeza.goldengoal.activities.acitvities.data.vo.LiveScoreDateVo

interface LiveScoreDayListView {

    fun displayLiveScoreList(liveScoreDateVo: List<LiveScoreDateVo>)

    fun displayErrorMsg(errorMsg: String)
}

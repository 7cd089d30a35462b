/*
 * Two callbacks: one passes a tapped MatchVo, the other an integer from a pager tap.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.vo.MatchVo

interface GoalScoredDelegate {

    fun onTapGoalScore(matchVo: MatchVo)
    fun onTapViewPager(image: Int)

}

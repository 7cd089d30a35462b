/*
 * Presenter for the live score day list, built directly on its view rather than on BasePresenter.
 * It receives goal-score and view-pager taps as a GoalScoredDelegate and offers lifecycle hooks,
 * plus onFinishSetupUiComponent, for the screen to call.
 */
package com.dordeza.goldengoal.activities.acitvities.mvp.presenters

import com.dordeza.goldengoal.activities.acitvities.data.vo.MatchVo
import com.dordeza.goldengoal.activities.acitvities.delegates.GoalScoredDelegate
import com.dordeza.goldengoal.activities.acitvities.mvp.views.LiveScoreDayListView

class LiveScoreDayListPresenter(view: LiveScoreDayListView): GoalScoredDelegate {

    /**
     * Set from the constructor argument and declared var, so it can be reassigned later.
     */
    var view: LiveScoreDayListView = view

    override fun onTapGoalScore(matchVo: MatchVo) {

    }

    override fun onTapViewPager(image: Int) {

    }
    fun onCreate() {

    }

    fun onStart() {

    }

    fun onResume() {

    }

    fun onPause() {

    }

    fun onDestroy() {

    }

    fun onStop() {

    }

    fun onFinishSetupUiComponent() {

    }
}

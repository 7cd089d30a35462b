/*
 * Presenter for the highlight video detail screen, typed on that view through BasePresenter, with
 * an onUiReady hook for the screen to call.
 */
package com.dordeza.goldengoal.activities.acitvities.mvp.presenters

import com.dordeza.goldengoal.activities.acitvities.mvp.views.HighlighVideoDetailView

class HighlightVideoDetailPresenter: BasePresenter<HighlighVideoDetailView>() {
    fun onUiReady() {

    }
}

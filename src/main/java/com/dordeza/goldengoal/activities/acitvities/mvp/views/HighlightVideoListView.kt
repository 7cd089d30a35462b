/*
 * Screen-side contract for the highlight list: HighlightVideoListPresenter calls
 * displayHighlightVideoDetails when a video is tapped, and displayHighlightVideoList receives a
 * whole list to show.
 */
package com.dordeza.goldengoal.activities.acitvities.mvp.views

import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo

interface HighlightVideoListView {
    fun displayHighlightVideoList(highlightVideoVoList: List<HighlightVideoVo>)
    fun displayHighlightVideoDetails(highlightVideoVo: HighlightVideoVo)
}

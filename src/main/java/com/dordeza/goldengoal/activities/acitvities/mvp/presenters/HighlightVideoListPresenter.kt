/*
 * Connects the highlight video list screen to HighlightModel. initPresenter creates the LiveData
 * that the model fills with videos and passes it, with the inherited error LiveData, to the load
 * request. The screen reads the list back through getLiveData. A tap on a video arrives through
 * VideoDelegate and goes back to the view so it can show that video's details.
 */
package com.dordeza.goldengoal.activities.acitvities.mvp.presenters

import androidx.lifecycle.MutableLiveData
import com.dordeza.goldengoal.activities.acitvities.data.model.HighlightModel
import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo
import com.dordeza.goldengoal.activities.acitvities.delegates.VideoDelegate
import com.dordeza.goldengoal.activities.acitvities.mvp.views.HighlightVideoListView

open class HighlightVideoListPresenter: BasePresenter<HighlightVideoListView>(), VideoDelegate {

    /**
     * Both lateinit fields are set only in initPresenter, so calling getLiveData or onTapVideo
     * before it throws UninitializedPropertyAccessException.
     */
    private lateinit var mLiveData: MutableLiveData<List<HighlightVideoVo>>
    private lateinit var mView: HighlightVideoListView

    override fun initPresenter(view: HighlightVideoListView) {
        // The super call runs first so that BasePresenter's own setup, including mErrorLD, is in
        // place before the model is asked to load.
        super.initPresenter(view)
        mView = view
        // Each initPresenter call makes a new LiveData, so observers must fetch it through
        // getLiveData after this point.
        mLiveData = MutableLiveData()
        HighlightModel.getInstance().loadHighlightVideo(mLiveData, mErrorLD)
    }

    override fun onTapVideo(highlightVideoVo: HighlightVideoVo) {
        mView.displayHighlightVideoDetails(highlightVideoVo)
    }

    fun getLiveData(): MutableLiveData<List<HighlightVideoVo>> = mLiveData
}

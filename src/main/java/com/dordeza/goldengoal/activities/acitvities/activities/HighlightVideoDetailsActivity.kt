/*
 * Plays one highlight video inside a WebView, with a presenter from ViewModelProviders attached to
 * this activity as its view. newIntent takes the embed of the highlight's first video. onCreate
 * sets the layout, calls initPresenter and then onUiReady, and last loads the snippet as an HTML
 * page.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo
import com.dordeza.goldengoal.activities.acitvities.mvp.presenters.HighlightVideoDetailPresenter
import com.dordeza.goldengoal.activities.acitvities.mvp.views.HighlighVideoDetailView
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants

import kotlinx.android.synthetic.main.activity_highlight_video_details.*

/**
 * Plays a highlight: the VIDEO_URL extra holds the video's embed HTML snippet.
 */
class HighlightVideoDetailsActivity : BaseActivity(), HighlighVideoDetailView {

    companion object {
        // The highlight's first video is the one shown.
        fun newIntent(context: Context, highlightVideoVo: HighlightVideoVo): Intent {
            // With no videos, firstOrNull gives null and the extra becomes an empty string, so the
            // WebView below shows an empty page and the !! does not throw.
            return Intent(context, HighlightVideoDetailsActivity::class.java)
                .putExtra(AppConstants.VIDEO_URL, highlightVideoVo.videos.firstOrNull()?.embed ?: "")
        }
    }

    private lateinit var mPresenter: HighlightVideoDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_highlight_video_details)
        // The presenter is scoped to this activity and survives rotation; initPresenter is handed
        // this activity before onUiReady is called.
        mPresenter = ViewModelProviders.of(this).get(HighlightVideoDetailPresenter::class.java)
        mPresenter.initPresenter(this)
        mPresenter.onUiReady()

        // The embed's player needs JavaScript.
        webView.settings.javaScriptEnabled = true
        // The extra is loaded as HTML text, not fetched as a URL; with a null base URL the page
        // has no origin of its own, so relative links in the snippet have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, intent.getStringExtra(AppConstants.VIDEO_URL)!!, "text/html", "UTF-8", null)
    }
}

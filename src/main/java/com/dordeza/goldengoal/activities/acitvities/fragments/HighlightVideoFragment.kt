/*
 * Shows a list of highlight videos, driven by a presenter taken from the host activity's ViewModel
 * store. The presenter holds two LiveData streams, one for the list and one for an error message.
 * The fragment observes both and turns them into adapter updates or a toast. A pull-to-refresh
 * empties the adapter and asks HighlightModel to load into those same streams, so refreshed
 * results come back through the observers set in onCreateView. onAttach must run before
 * onCreateView, because onCreateView uses the presenter that onAttach sets.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.activities.HighlightVideoDetailsActivity
import com.dordeza.goldengoal.activities.acitvities.adapters.HighlightVideoAdapter
import com.dordeza.goldengoal.activities.acitvities.data.model.HighlightModel
import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo
import com.dordeza.goldengoal.activities.acitvities.mvp.presenters.HighlightVideoListPresenter
import com.dordeza.goldengoal.activities.acitvities.mvp.views.HighlightVideoListView

import kotlinx.android.synthetic.main.fragment_highlight_video.view.*

class HighlightVideoFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, HighlightVideoListView {
    private lateinit var highlightVideoAdapter: HighlightVideoAdapter

    private lateinit var mContext: Context
    private lateinit var mPresenter : HighlightVideoListPresenter

    override fun onAttach(context : Context) {
        super.onAttach(context)
        mContext = context

        val activity = getActivity()!!
        // The presenter is scoped to the activity, so every request for this class in that
        // activity gets the same instance, and it outlives a rebuilt view of this fragment.
        mPresenter = ViewModelProviders.of(activity).get(HighlightVideoListPresenter::class.java)
        // Registers this fragment as the presenter's view, so calls such as
        // displayHighlightVideoDetails come back here.
        mPresenter.initPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is the lifecycle owner, so these observers stop delivering once the view is
        // destroyed, and a view built again adds no second pair.
        mPresenter.getLiveData().observe(viewLifecycleOwner,
            Observer<List<HighlightVideoVo>> {
                displayHighlightVideoList(it)
            })

        mPresenter.getErrorLD().observe(viewLifecycleOwner,
            this)

        val view : View = inflater.inflate(R.layout.fragment_highlight_video, container, false)
        // Item callbacks go straight to the presenter.
        highlightVideoAdapter = HighlightVideoAdapter(mPresenter)
        view.rvHighlight.adapter = highlightVideoAdapter
        view.rvHighlight.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        view.swipeRefresh.setOnRefreshListener(this)

        return view
    }

    override fun onRefresh() {
        highlightVideoAdapter.clearVideosList()
        // The adapter is already empty when the new list arrives in displayHighlightVideoList. The
        // spinner is still refreshing then, so the list is appended to an empty adapter.
        HighlightModel.getInstance().loadHighlightVideo(mPresenter.getLiveData(), mPresenter.getErrorLD())
    }

    override fun displayHighlightVideoList(highlightVideoVoList: List<HighlightVideoVo>) {
        // view!! throws if the view is gone. The observers are bound to viewLifecycleOwner, so a
        // list is delivered only while a view exists.
        val pBar = view!!.findViewById<ProgressBar>(R.id.pBar)
        if (pBar.isShown) {
            if (view!!.findViewById<ProgressBar>(R.id.pBar) != null) {
                val pBar = view!!.findViewById<ProgressBar>(R.id.pBar)
                pBar.visibility = View.GONE
            }
        }

        // The spinner state separates a pull-to-refresh result from the first load. A refresh
        // result is appended to the list emptied in onRefresh, and any other result replaces the
        // whole list.
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            highlightVideoAdapter.appendVideosList(highlightVideoVoList)
        } else {
            highlightVideoAdapter.setVideosList(highlightVideoVoList)
        }
    }

    override fun displayErrorMsg(errorMsg: String) {
        val pBar = view!!.findViewById<ProgressBar>(R.id.pBar)
        pBar.visibility = View.GONE

        if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        }

        Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show()
    }

    override fun displayHighlightVideoDetails(highlightVideoVo: HighlightVideoVo) {
        startActivity(HighlightVideoDetailsActivity.newIntent(mContext, highlightVideoVo))
    }

}

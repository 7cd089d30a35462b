/*
 * Loads PercentVo records through PercentViewModel and shows them in a RecyclerView, reloading on
 * pull-to-refresh. onCreateView runs setupUI, observe and getPercent in that order, since the last
 * two need the view model that setupUI creates. Answers come back on mResponseLD, which switches
 * between the filled card and a no-data view, or on mErrorLD, which opens a prompt dialog.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.adapters.PercentAdapter
import com.dordeza.goldengoal.activities.acitvities.data.vo.PercentVo
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.PercentViewModel

import kotlinx.android.synthetic.main.fragment_percent.view.*

class PercentFragment : BaseFragment(),PercentDelegate {

    private lateinit var mAdapter: PercentAdapter
    private lateinit var mView: View
    private lateinit var mViewModel: PercentViewModel
    // Set in onAttach, which runs before onCreateView, so it is ready when setupUI builds the
    // adapter and layout manager.
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_percent, container, false)
        setupUI()
        observe()
        getPercent()
        mView.swipeRefresh.setOnRefreshListener {
            getPercent()
        }
        return mView
    }

    override fun setupUI() {
        // Scoped to the fragment rather than its view, so the view model and any data it holds
        // outlive a view rebuilt from the back stack.
        mViewModel = ViewModelProviders.of(this).get(PercentViewModel::class.java)
        mAdapter = PercentAdapter(mContext,this)
        mView.rvPercentF.adapter =mAdapter
        // reverseLayout is true, so the first item of the list sits at the bottom and later items
        // stack above it.
        mView.rvPercentF.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL,true)
        mView.rvPercentF.isNestedScrollingEnabled = false
        mView.rvPercentF.setHasFixedSize(true)
    }

    override fun observe() {
        // The view owns the observers, so a view built again after the back stack adds no second
        // pair.
        mViewModel.mResponseLD.observe(viewLifecycleOwner, Observer {
            // Any answer, whether it succeeded or not, ends the first-load spinner.
            mView.progressBarPercent.visibility = View.GONE
            if (it.success){
                // A successful but empty list drops the background and the card and shows the
                // no-data view instead.
                if (it.data.isEmpty()){
                    mView.rlPercent.background = null
                    mView.cvPercent.visibility = View.GONE
                    mView.noDataPercent.visibility = View.VISIBLE
                    mView.swipeRefresh.isRefreshing = false
                }else{
                    mView.rlPercent.background = ContextCompat.getDrawable(requireContext(),R.drawable.kyaypyaungbg)
                    mView.cvPercent.visibility = View.VISIBLE
                    mView.swipeRefresh.isRefreshing = false
                    mView.clPercent.visibility = View.VISIBLE
                    mAdapter.setNewData(it.data)
                }
            } else{
                mView.swipeRefresh.isRefreshing = false
            }
        })

        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            mView.progressBarPercent.visibility = View.GONE
            mView.swipeRefresh.isRefreshing = false
            showPromptDialog(it)
        })
    }

    private fun getPercent() {
        // Passes the token stored by ConfigUtils; the refresh listener calls this same method to
        // reload.
        mViewModel.getPercent(ConfigUtils.getInstance().loadToken())
    }

    override fun onClickDelete(userId: Int) {
    }

    override fun onItemClick(data: PercentVo) {
    }
}

/*
 * Shows a paged ranking list in a RecyclerView, ten entries per request, and fills a top-three
 * podium of names and photos from the first page. onCreateView wires the view model and adapter,
 * starts the observers, asks for page 1 and only then installs the scroll listener. When the list
 * comes to rest at its end, the listener raises page and, while page is within lastPage, appends a
 * null loading row and posts the request after a delay. Both view-model outcomes drop that row and
 * clear isLoad. A success appends to mRankList, or replaces it for page 1, while a failure rolls
 * page back and shows a dialog.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.activities.ProfileActivity
import com.dordeza.goldengoal.activities.acitvities.adapters.ChampionShipAdapter
import com.dordeza.goldengoal.activities.acitvities.data.vo.ChampionShipVo
import com.dordeza.goldengoal.activities.acitvities.delegates.ChampionShipDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ChampionShipViewModel
import kotlinx.android.synthetic.main.fragment_championship.view.*

class ChampionShipFragment : BaseFragment(), ChampionShipDelegate {
    private lateinit var mContext: Context
    private lateinit var mView: View
    private lateinit var mViewModel: ChampionShipViewModel
    private lateinit var mAdapter: ChampionShipAdapter
    // May hold one trailing null while a page is loading, so anything reading the rows must allow
    // for a null item.
    private var mRankList: ArrayList<ChampionShipVo.Data?> = ArrayList()
    // Last page asked for: 1 after onCreateView, raised by the scroll listener and lowered again
    // when a request fails.
    private var page: Int = 0
    // Taken from each successful answer; it stays 0 until the first one arrives, so the page <=
    // lastPage check fails before that.
    private var lastPage = 0
    // True from the moment a load is triggered until an observer receives an answer; it blocks
    // further triggers in between.
    private var isLoad = false
    private var currentDy = 0
    private var previousDy = 0
    // These three counts come from the latest onScrolled and are read by onScrollStateChanged to
    // decide whether the end of the list is visible.
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItems = 0
    // Main-thread handler that carries the delayed request from loadMore.
    private val handler = Handler()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_championship, container, false)
        setupUI()
        observe()
        // Page 1 with 10 entries is requested before page is set, so page already reads 1 when the
        // listener starts counting up from it.
        getChampionShip(1, 10)
        page = 1
        initScrollListener()
        return mView
    }

    override fun setupUI() {
        // Scoped to this fragment, so the same view model outlives a rebuild of the view.
        mViewModel = ViewModelProviders.of(this).get(ChampionShipViewModel::class.java)
        mAdapter = ChampionShipAdapter(mContext, this)
        mView.rvChampionShip.adapter = mAdapter
        mView.rvChampionShip.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mView.rvChampionShip.setHasFixedSize(true)

    }

    override fun observe() {
        // The view, not the fragment, owns the observers, so a view built again after the back
        // stack does not add a second pair.
        mViewModel.mResponseLD.observe(viewLifecycleOwner, Observer {
            // Drops the loading row that loadMore appended, if one is there, whatever the answer,
            // and lets the next scroll to the end load again.
            if (mRankList.remove(null)) mAdapter.notifyItemRemoved(mRankList.size)
            isLoad = false
            if (it.success) {
                lastPage = it.data.last_page

                if (it.data.data != null && it.data.data.isNotEmpty()) {

                    if (it.data.current_page == 1) {
                        // The podium needs three entries; with two or fewer it keeps whatever
                        // texts and images it showed before.
                        if (it.data.data.size > 2) {
                            requireView().tvFirst.text = it.data.data[0].username
                            requireView().tvSecond.text = it.data.data[1].username
                            requireView().tvThird.text = it.data.data[2].username

                            // The photo URL is the storage base plus the returned profile_photo
                            // path; the placeholder shows until the image loads.
                            Glide.with(this)
                                .load("https://media.example/storage" + it.data.data[0].profile_photo)
                                .placeholder(R.drawable.golden_profile_3)
                                .into(requireView().ivFirst)
                            Glide.with(this)
                                .load("https://media.example/storage" + it.data.data[1].profile_photo)
                                .placeholder(R.drawable.golden_profile_3)
                                .into(requireView().ivSecond)
                            Glide.with(this)
                                .load("https://media.example/storage" + it.data.data[2].profile_photo)
                                .placeholder(R.drawable.golden_profile_3)
                                .into(requireView().ivThird)
                        }
                        // A fresh list on page 1 means a repeated first page replaces the rows
                        // instead of doubling them.
                        mRankList = ArrayList()
                        mRankList.addAll(it.data.data)
                    } else {
                        mRankList.addAll(it.data.data)
                    }
                    mAdapter.setItems(mRankList)
                }

            } else {
                // The page that failed is asked for again on the next scroll to the end.
                page -= 1
                showPromptDialog(it.message)
            }
        })
        // Request errors get the same cleanup as a failed answer: the loading row goes, loading is
        // allowed again and page rolls back.
        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            if (mRankList.remove(null)) mAdapter.notifyItemRemoved(mRankList.size)
            isLoad = false
            page -= 1
            showPromptDialog(it)
        })
    }

    private fun getChampionShip(page: Int, pagination: Int) {
        // Each call sends the stored token together with the page number and the page size.
        mViewModel.getChampionShip(ConfigUtils.getInstance().loadToken(), page, pagination)
    }

    override fun onItemClick(data: ChampionShipVo.Data) {
        // Opens the profile of the tapped row by its id; this needs the fragment to be attached.
        startActivity(ProfileActivity.newIntent(context!!, data.id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    private fun initScrollListener() {
        // Local to this listener, so it starts false again whenever the view and its listener are
        // rebuilt; it keeps one idle stop at the end from triggering twice.
        var isListEndReached = false

        mView.rvChampionShip.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentDy = dy
                // scrolling back allows another load at the list end
                if (currentDy < previousDy) {
                    isListEndReached = false
                }

                visibleItemCount = recyclerView.layoutManager!!.childCount
                totalItemCount = recyclerView.layoutManager!!.itemCount
                pastVisibleItems =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                previousDy = currentDy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (!isLoad) {
                    // The end counts as reached when the first visible position plus the visible
                    // children reaches the item count, e.g. 6 + 4 >= 10 for ten rows.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount + pastVisibleItems >= totalItemCount) {

                        //load more
                        if (!isListEndReached) {
                            isListEndReached = true
                            page += 1
                            // Example: with lastPage 3 and page raised to 4, the toast shows
                            // instead of a load.
                            if (page <= lastPage) {
                                loadMore()
                            } else {
                                Toast.makeText(context!!, "no more item", Toast.LENGTH_LONG)
                                    .show()
                            }
                            // Set after either branch; only the observers set it back to false.
                            isLoad = true
                        }
                    }
                }
            }
        })
    }

    private fun loadMore() {
        // null entry stands for the loading row until the next page arrives
        mRankList.add(null)
        // The row just appended sits at index size - 1.
        mAdapter.notifyItemInserted(mRankList.size - 1)

        // The request goes out 2 s after the loading row is shown, unless the view is gone by then.
        handler.postDelayed({
            getChampionShip(page, 10)
        }, 2000)
    }
}

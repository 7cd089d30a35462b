/*
 * Shows percentage entries for one day in a RecyclerView, loaded through OddsViewModel and
 * reloaded by swipe-to-refresh. onCreateView builds the views, requests today's data and then
 * attaches the observers. LiveData passes its latest value to an observer when it attaches, so a
 * result that is already set is still handled. Each successful list load triggers an ad request,
 * and the ad is inserted at the top or removed depending on its publish flag. Errors stop the
 * loading indicators and show a toast.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.adapters.PercentageAdapter
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentageDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentageSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.fragments.BaseFragment
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OddsViewModel

import java.util.ArrayList
import java.util.Calendar

@Suppress("DEPRECATION")
class PercentageFragment : BaseFragment(), PercentageDelegate,
    PercentageSubCategoryDelegate {

    private lateinit var mView: View
    private lateinit var mAdapter: PercentageAdapter
    private lateinit var mViewModel: OddsViewModel
    /**
     * Collects the entries from a load. getPercentageByDate swaps in a new empty list before each
     * request, so the addAll in the observer does not stack results from earlier loads.
     */
    private var baseResponseList: MutableList<BaseResponse> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_golden_percentage, container, false)
        setupUI()
        getPercentageByDate(0)
        observe()
        return mView
    }

    override fun setupUI() {
        // Scoped to this fragment, so the same view model and its LiveData survive configuration
        // changes.
        mViewModel = ViewModelProviders.of(this)[OddsViewModel::class.java]
        mAdapter = PercentageAdapter(mView.context, this, this)
        mView.findViewById<RecyclerView>(R.id.rv_percentage).adapter = mAdapter
        mView.findViewById<RecyclerView>(R.id.rv_percentage).layoutManager =
            LinearLayoutManager(mView.context, RecyclerView.VERTICAL, false)
        // A pull always reloads today's data (offset 0), whatever day was requested before.
        mView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            getPercentageByDate(0)
        }
    }

    override fun onItemClick(data: Match) {

    }

    /**
     * Logged-in users go to the subscription screen and anonymous users go to sign-in.
     */
    override fun onItemClick(isLogin: Boolean) {
        if(isLogin) {
            startActivity(SubscriptionActivity.newIntent(mView.context))
        }else {
           startActivity(SignInActivity.newIntent(mView.context))
        }
    }

    override fun observe() {
        this.mViewModel.mPercentageResponseLD.observe(viewLifecycleOwner, Observer {
            // The progress bar is hidden on every response, success or failure. The refresh
            // spinner is stopped separately in each branch.
            view!!.findViewById<ProgressBar>(R.id.progressBarPriceChanges).visibility =
                View.GONE
            if (it.success) {
                mView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

                baseResponseList.addAll(it.data)
                mAdapter.setNewData(baseResponseList)
                mView.findViewById<View>(R.id.noDataViewPod).visibility = View.GONE
                mView.findViewById<RecyclerView>(R.id.rv_percentage).visibility = View.VISIBLE
                // The ad is requested only after list data arrives, so inserting it at position 0
                // places it above the loaded entries.
                mViewModel.getPercentageADS()
            } else {
                mView.findViewById<RecyclerView>(R.id.rv_percentage).visibility = View.GONE
                mView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                mView.findViewById<View>(R.id.noDataViewPod).visibility = View.VISIBLE
            }
        })
        this.mViewModel.mPercentageResponseADSLD.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                // publish is compared as the string "1". Any other value takes this ad out of the
                // adapter instead of adding it.
                if (it.data.publish == "1") {
                    mAdapter.addNewDataWithPosition(it, 0)
                } else {
                    mAdapter.removeData(it)
                }
            }
        })
        // Errors come through a channel separate from the response, so both indicators are reset
        // here as well.
        this.mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            view!!.findViewById<ProgressBar>(R.id.progressBarPriceChanges).visibility =
                View.GONE
            mView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })
    }

    /**
     * dayOffset shifts the current date by whole days, for example -1 for yesterday.
     */
    fun getPercentageByDate(dayOffset: Int) {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, dayOffset)
        // Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, so month
        // index 2 and day 5 become "-3-5".
        val currentDate = "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH) + 1}" +
                "-${cal.get(Calendar.DATE)}"
        this.baseResponseList = mutableListOf()
        mViewModel.getPercentageByDate(currentDate)
    }
}

/*
 * Shows the matches for the day before the current date, following the same path as the other day
 * fragments. onCreateView inflates the layout, sets up the view model and adapter, requests data
 * for offset -1 with the stored token, and then observes the response and error LiveData. A swipe
 * refresh sends the same request again. Each successful response replaces the adapter's data. Each
 * failed response or error only stops the refresh indicator, and an error also shows a toast. A
 * tap on a match opens the detail activity for that match.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.activities.DetermineDetailActivity
import com.dordeza.goldengoal.activities.acitvities.adapters.DetermineAdapter
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel
import kotlinx.android.synthetic.main.fragment_determine.view.*
import java.util.Calendar

class YesterdayDetermineFragment : BaseFragment(),DetermineDelegate,DetermineSubCategoryDelegate,View.OnClickListener{


    private lateinit var mViewModel: DetermineViewModel
    private lateinit var mView: View
    private lateinit var mAdapter: DetermineAdapter
    private var isLoad = false
    private var isLastPage = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // mView holds the inflated layout so that later methods can reach rv_main and swipeRefresh
        // after onCreateView returns.
        mView = inflater.inflate(R.layout.fragment_determine, container, false)
        // setupUI assigns the lateinit mViewModel, so it has to come before getDetermineByDate,
        // which would otherwise fail on an uninitialised property.
        setupUI()
        // Offset -1 moves the calendar back one day, which crosses month and year boundaries when
        // needed.
        getDetermineByDate(getDate(-1))
        observe()
        mView.swipeRefresh.setOnRefreshListener {
            getDetermineByDate(getDate(-1))
        }

        return mView
    }



    override fun observe() {
        // The observers use viewLifecycleOwner, so updates stop once the fragment's view is
        // destroyed and never touch a dead mView.
        mViewModel.mResponseLD.observe(viewLifecycleOwner, Observer {
            if(it.success)
            {
                mView.swipeRefresh.isRefreshing=false
                // setNewData replaces the list with this response's matches instead of appending
                // them, so a refresh shows only the latest result.
                mAdapter.setNewData(it.data)
            }
            else{
                mView.swipeRefresh.isRefreshing = false
            }
        })

        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            mView.swipeRefresh.isRefreshing = false
            // context!! throws if an error arrives while the fragment is detached from its
            // activity.
            Toast.makeText(context!!,it,Toast.LENGTH_LONG).show()
        })
    }

    override fun setupUI() {
        mViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)
        // This fragment implements both delegate interfaces, so it is given to the adapter as both
        // callbacks.
        mAdapter = DetermineAdapter(context!!, this,this)
        mView.rv_main.adapter = mAdapter
        mView.rv_main.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun getDetermineByDate(date: String) {
        mViewModel.getDetermineByDate(
            ConfigUtils.getInstance().loadToken(),
            date
        )
    }

    override fun onItemClick(isLogin : Boolean) {

    }

    override fun onItemClick(data: Match) {
        startActivity(DetermineDetailActivity.newIntent(context!!, data))
    }

    fun getDate(dayOffset : Int): String {
        var cal = Calendar.getInstance()
        cal.add(Calendar.DATE, dayOffset)

        // Calendar.MONTH is zero-based, hence the +1. The parts are joined unpadded, so month
        // index 0 and day 5 appear as 1 and 5.
        return cal.get(Calendar.YEAR).toString()+"-"+(cal.get(Calendar.MONTH)+1).toString()+"-"+
                cal.get(Calendar.DAY_OF_MONTH).toString()
    }


    override fun onClick(v: View?) {
        when(v!!.id)
        {

        }
    }

}

/*
 * Shows the matches for the day after the current date in a vertical list, fed by a view model.
 * onCreateView inflates the layout, wires the view model and adapter in setupUI, sends a request
 * with the stored token and tomorrow's date string, then subscribes to the view model's response
 * and error LiveData. Pull-to-refresh repeats the same request, and every outcome stops the
 * spinner. The adapter calls back into the fragment when a match is tapped, which opens its detail
 * screen.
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

class TomorrowDetermineFragment : BaseFragment(),DetermineDelegate,DetermineSubCategoryDelegate{

    private lateinit var mViewModel: DetermineViewModel
    private lateinit var mView: View
    private lateinit var mAdapter: DetermineAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The inflated view is kept in mView because setupUI, observe and the refresh listener all
        // reach the list and spinner through it.
        mView = inflater.inflate(R.layout.fragment_determine, container, false)
        // Must run before the request below, since it assigns the lateinit view model and adapter.
        setupUI()
        // Offset 1 requests the next calendar day; the request goes out before observe, and
        // LiveData still hands its latest value to an observer once it becomes active.
        getDetermineByDate(getDate(1))
        observe()
        mView.swipeRefresh.setOnRefreshListener {
            getDetermineByDate(getDate(1))
        }

        return mView
    }
    override fun observe() {
        mViewModel.mResponseLD.observe(viewLifecycleOwner, Observer {
            // A response with success false only stops the spinner, so the list keeps whatever it
            // showed last.
            if(it.success)
            {
                mView.swipeRefresh.isRefreshing=false
                mAdapter.setNewData(it.data)
            }
            else{
                mView.swipeRefresh.isRefreshing = false
            }
        })

        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            mView.swipeRefresh.isRefreshing = false
            Toast.makeText(context!!,it,Toast.LENGTH_LONG).show()
        })
    }

    override fun setupUI() {
        mViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)
        // The fragment is passed twice, once for each delegate interface it implements.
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

    /**
     * Builds year-month-day text from the current date shifted by dayOffset days; Calendar.add
     * carries over into month and year, and Calendar months count from 0, so index 11 is written
     * as 12. Parts are not zero-padded, so a single-digit month or day stays one digit.
     */
    fun getDate(dayOffset : Int): String {
        var cal = Calendar.getInstance()
        cal.add(Calendar.DATE, dayOffset)

        return cal.get(Calendar.YEAR).toString()+"-"+(cal.get(Calendar.MONTH)+1).toString()+"-"+
                cal.get(Calendar.DAY_OF_MONTH).toString()
    }

}

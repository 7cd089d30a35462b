/*
 * Fetches the matches for today's date through DetermineViewModel and lists them with
 * DetermineAdapter, fetching the same date again on pull-to-refresh. setupUI must run first
 * because it creates the view model that both the fetch and observe use. Results arrive on
 * mResponseLD, which fills the list, and failures arrive on mErrorLD, which shows a long toast;
 * tapping a Match opens DetermineDetailActivity for it.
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
import androidx.recyclerview.widget.RecyclerView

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

class TodayDetermineFragment : BaseFragment(),
    DetermineDelegate,
    DetermineSubCategoryDelegate {
    private lateinit var mAdapter: DetermineAdapter
    private lateinit var mView: View
    private lateinit var mViewModel: DetermineViewModel
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_determine, container, false)
        setupUI()
        // The fetch starts before observe(), but a value posted in between still arrives, because
        // LiveData hands its latest value to an observer once it becomes active.
        getDetermineByDate(getDate(0))
        observe()
        mView.swipeRefresh.setOnRefreshListener {
            getDetermineByDate(getDate(0))
        }
        return mView
    }

    override fun observe() {
        // The view owns the observers, so a view built again after the back stack adds no second
        // pair.
        mViewModel.mResponseLD.observe(viewLifecycleOwner, Observer {
            // Both branches stop the refresh spinner; a successful answer also fills the list.
            if (it.success){
                mView.swipeRefresh.isRefreshing = false
                mAdapter.setNewData(it.data)
            }else{
                mView.swipeRefresh.isRefreshing = false

            }
        })

        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            mView.swipeRefresh.isRefreshing = false
            // Apart from stopping the spinner, an error only shows a toast; the list keeps
            // whatever it held.
            Toast.makeText(requireContext(),it,Toast.LENGTH_LONG).show()
        })
    }

    override fun setupUI() {
        mViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)
        // The fragment is passed twice, once as DetermineDelegate and once as
        // DetermineSubCategoryDelegate.
        this.mAdapter = DetermineAdapter(requireContext(),this,this)
        mView.rv_main.adapter =mAdapter
        mView.rv_main.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
    }

    private fun getDetermineByDate(date : String){
        mViewModel.getDetermineByDate(ConfigUtils.getInstance().loadToken(),date)
    }

     fun getDaysAgo(daysAgo: Int): String {
        val calendar = Calendar.getInstance()

        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo)
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DATE)}"
    }

    override fun onItemClick(isLogin: Boolean) {

    }

    override fun onItemClick(data: Match) {
        startActivity(DetermineDetailActivity.newIntent(requireContext(),data))
    }

    fun getDate(dayOffset : Int):String{
        val cal: Calendar = Calendar.getInstance()
        // Adding to DATE rolls over month and year ends, so an offset of -1 on the first of a
        // month yields the previous month's last day.
        cal.add(Calendar.DATE,dayOffset)
        // Calendar.MONTH is zero-based, hence the +1; no field is zero-padded, so month 3 and day
        // 5 come out as 3 and 5, not 03 and 05.
        return "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH)+1}-${cal.get(Calendar.DATE)}"
    }
}

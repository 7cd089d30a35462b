/*
 * Loads one day's price changes into a list and shows them. onCreateView wires up the view model
 * and adapter, requests today's data, then subscribes to three LiveData streams. A successful
 * price-change response fills the adapter and then requests an ad. The ad response inserts the ad
 * into the list or removes it, and errors show a toast. Pull-to-refresh repeats the request for
 * today, and login-state clicks coming from the adapter open the subscription or sign-in screen.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.adapters.PriceChangesAdapter
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.PriceChangeDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.PriceChangeSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.fragments.BaseFragment
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OddsViewModel

import kotlinx.android.synthetic.main.fragment_price_change.*
import kotlinx.android.synthetic.main.fragment_price_change.view.*

import java.util.Calendar
import java.util.Random

class PriceChangesFragment : BaseFragment(), PriceChangeDelegate,PriceChangeSubCategoryDelegate {

    private lateinit var mView: View
    private lateinit var mAdapter: PriceChangesAdapter
    private lateinit var mViewModel: OddsViewModel
    /**
     * Holds the items of the current request; it is replaced with a new empty list before each
     * request, so a refresh does not append to old rows.
     */
    private  var baseResponseList: MutableList<BaseResponse> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_price_change,container,false)
        setupUI()
        // setupUI must run first because the request uses mViewModel. Observers are attached
        // afterwards, and LiveData still delivers the latest value to an observer once it becomes
        // active.
        getPriceChangeByDate(0)
        observe()
        return mView
    }

    override fun setupUI() {
        mViewModel = ViewModelProviders.of(this).get(OddsViewModel::class.java)
        mAdapter = PriceChangesAdapter(mView.context,this,this)
        mView.rv_price_change.adapter = mAdapter
        mView.rv_price_change.layoutManager = LinearLayoutManager(mView.context, LinearLayoutManager.VERTICAL, false)
        mView.swipeRefresh.setOnRefreshListener{
            getPriceChangeByDate(0)
        }
    }

    override fun observe() {
        mViewModel.mPriceChangeResponseLD.observe(viewLifecycleOwner,Observer{
            // The spinner is hidden on both success and failure, as well as in the error observer.
            progressBarPriceChanges.visibility = View.GONE
            if (it.success){
                mView.swipeRefresh.isRefreshing = false
                baseResponseList.addAll(it.data)
                mAdapter.setNewData(baseResponseList)
                mView.noDataViewPod.visibility = View.GONE
                mView.rv_price_change.visibility = View.VISIBLE
                // The ad is requested only after the list is filled, so the ad position bound
                // below is based on the loaded item count.
                mViewModel.getChangesADS()
            }else{
                mView.rv_price_change.visibility = View.GONE
                mView.swipeRefresh.isRefreshing = false
                mView.noDataViewPod.visibility = View.VISIBLE
            }
        })
        mViewModel.mChangesResponseADSLD.observe(viewLifecycleOwner, Observer {
            if (it.success){
                if (it.data.publish == "1"){
                    // Insert the ad at a random position within the first third of the list
                    val random = Random()
                    // For example, 7 items give (7+1)/3 = 2, so the ad lands at position 0 or 1.
                    // With 0 or 1 items the bound is 0, and nextInt rejects a bound of 0, so
                    // position 0 is used instead.
                    val adPositionBound = (mAdapter.items.size + 1) / 3
                    if (adPositionBound > 0) {
                        val randomNumber = random.nextInt(adPositionBound)
                        mAdapter.addNewDataWithPosition(it,randomNumber)
                    } else {
                        mAdapter.addNewDataWithPosition(it,0)
                    }
                }else{
                    // Any publish value other than "1" takes the ad row out of the adapter.
                    mAdapter.removeData(it)
                }
            }
        })

        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            progressBarPriceChanges.visibility = View.GONE
            mView.swipeRefresh.isRefreshing = false
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })
    }

    /**
     * dayOffset is the day offset from today; 0 means today.
     */
    fun getPriceChangeByDate(dayOffset: Int) {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, dayOffset)
        // Calendar months are zero-based, hence the +1. The fields are not zero-padded, so day 5
        // of the third month gives "year-3-5".
        val currentDate = "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH)+1}-${cal.get(Calendar.DAY_OF_MONTH)}"
        baseResponseList = mutableListOf()
        mViewModel.getPriceChangeByDate(currentDate)
    }

    /**
     * Match clicks are ignored in this screen.
     */
    override fun onItemClick(data: Match) {
    }

    /**
     * Logged-in users are sent to the subscription screen, and everyone else to sign-in.
     */
    override fun onItemClick(isLogin: Boolean) {
        if (isLogin){
            val intent = SubscriptionActivity.newIntent(mView.context)
            startActivity(intent)
        }else{
            val intent = SignInActivity.newIntent(mView.context)
            startActivity(intent)
        }

    }

}

/*
 * Shows a list of Odds loaded through OddsViewModel, with pull-to-refresh, a progress bar and a
 * no-data panel. onCreateView inflates the layout and calls setupUI, which creates the view model
 * and adapter. It then calls getOdds to request a load with the stored token, and observe to
 * subscribe to the view model's two LiveData streams. A successful response fills OddsAdapter or
 * shows the no-data panel, a response with success false opens LoginActivity, and an error becomes
 * a toast.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.activities.LoginActivity
import com.dordeza.goldengoal.activities.acitvities.adapters.OddsAdapter
import com.dordeza.goldengoal.activities.acitvities.data.vo.Odds
import com.dordeza.goldengoal.activities.acitvities.delegates.OddsDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OddsViewModel
import kotlinx.android.synthetic.main.fragment_kyay_pyaung.view.*

class KyayPyaungFragment : BaseFragment(), OddsDelegate {

    // Set in onAttach, which runs before onCreateView, so setupUI can hand it to OddsAdapter and
    // the layout manager.
    private lateinit var mContext: Context
    private lateinit var mView: View

    private lateinit var mViewModel: OddsViewModel
    private lateinit var mAdapter: OddsAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_kyay_pyaung, container, false)
        // setupUI must run first because getOdds and observe both read mViewModel, and reading
        // that lateinit property before setupUI sets it throws
        // UninitializedPropertyAccessException.
        setupUI()
        getOdds()
        observe()

        mView.swipeRefresh.setOnRefreshListener {
            getOdds()
        }
        return mView
    }

    override fun setupUI() {
        mViewModel = ViewModelProviders.of(this).get(OddsViewModel::class.java)

        mAdapter = OddsAdapter(mContext, this)
        mView.rvOdds.adapter = mAdapter
        // The third argument turns on reverse layout, so the first item of the list is drawn at
        // the bottom and later items stack above it.
        mView.rvOdds.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, true)
        mView.rvOdds.isNestedScrollingEnabled = false
        mView.rvOdds.setHasFixedSize(true)
    }

    private fun getOdds() {
        mViewModel.getOdds(ConfigUtils.getInstance().loadToken())
    }

    override fun observe() {
        // The view owns the observers, so a view built again after the back stack adds no second
        // pair.
        mViewModel.mResponseLD.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                mView.swipeRefresh.isRefreshing = false
                mView.progressBarKyayPyaung.visibility = View.GONE

                // An empty list clears the background and hides the odds card so that only the
                // no-data panel shows; the adapter keeps whatever rows it held before.
                if (it.data.isEmpty()) {
                    mView.rlKyayPyaung.background = null
                    mView.noDataViewPod.visibility = View.VISIBLE
                    mView.cvKyay.visibility = View.GONE
                } else {
                    mView.rlKyayPyaung.background = ContextCompat.getDrawable(context!!, R.drawable.kyaypyaungbg)
                    mAdapter.setNewData(it.data)
                    mView.noDataViewPod.visibility = View.GONE
                    mView.cvKyay.visibility = View.VISIBLE
                }
            } else {
                mView.swipeRefresh.isRefreshing = false
                showPromptDialog("Logging in other device")
                startActivity(LoginActivity.newIntent(context!!))
            }
        })

        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            mView.swipeRefresh.isRefreshing = false
            mView.progressBarKyayPyaung.visibility = View.GONE
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })
    }


    override fun onItemClick(data: Odds) {

    }

}

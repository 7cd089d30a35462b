/*
 * Shows a list of match predictions for the current day, loaded through DetermineViewModel and
 * drawn by DetermineAdapter in a vertical RecyclerView. onCreateView inflates the layout, calls
 * setupUI to build the view model and adapter, requests the day's data and then calls observe.
 * Successful results are appended to baseResponseList and pushed to the adapter, then an ad
 * request follows whose result is inserted at the top of the list or removed from it. The fragment
 * also acts as the adapter's click delegate, opening sign-in, subscription, match detail or an
 * external messaging app for a tapped ad.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.adapters.DetermineAdapter
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.ChangesADSVo
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.AdsDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.fragments.BaseFragment
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel
import kotlinx.android.synthetic.main.fragment_determine.*
import kotlinx.android.synthetic.main.fragment_determine.view.*
import java.util.Calendar

class GoldenGoalDetermineFragment : BaseFragment(), DetermineDelegate,
    DetermineSubCategoryDelegate, AdsDelegate {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, GoldenGoalDetermineFragment::class.java)
        }
    }

    /**
     * Assigned in onCreateView before setupUI runs, because setupUI and observe both read views
     * through it.
     */
    private lateinit var mView: View
    private lateinit var mViewModel: DetermineViewModel
    private lateinit var mAdapter: DetermineAdapter
    /**
     * Holds the rows for one load; it is replaced with a new empty list before each request so a
     * refresh does not append to the previous rows.
     */
    private var baseResponseList: MutableList<BaseResponse>  = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_determine, container, false)

        // Must run before getDetermineByDate and observe, since both use mViewModel and observe
        // also uses mAdapter.
        setupUI()
        // The date is computed once, so a swipe refresh after midnight still asks for the day the
        // view was created on.
        val date = getDate(0)
        getDetermineByDate(date)

        mView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            getDetermineByDate(date)
        }

        observe()

        return mView
    }

    override fun setupUI() {
        // The view model is scoped to this fragment, so it is shared across calls within its
        // lifetime.
        mViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)
        mAdapter = DetermineAdapter(mView.context, this, this, this)
        mView.rv_main.adapter = mAdapter
        mView.rv_main.layoutManager = LinearLayoutManager(mView.context, RecyclerView.VERTICAL, false)

    }

    override fun observe() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // new view.
        mViewModel.mResponseLD.observe(viewLifecycleOwner, Observer {
            progressBarDetermine.visibility = View.GONE
            if (it.success) {

                mView.swipeRefresh.isRefreshing = false

                // Appends to the list that getDetermineByDate has just emptied, so each load shows
                // only its own rows.
                baseResponseList.addAll(it.data)
                mAdapter.setNewData(baseResponseList)
                
                //For Estimate Detail ADS
                mViewModel.getEstimateDetailADs()

                mView.noDataViewPod.visibility = View.GONE
                mView.rv_main.visibility = View.VISIBLE

            } else {

                mView.rv_main.visibility = View.GONE

                mView.swipeRefresh.isRefreshing = false
                mView.noDataViewPod.visibility = View.VISIBLE
            }
        })

        mViewModel.mResponseEstimateDetailADSLD.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                if (it.data.publish == "1"){
                    // A publish value of "1" places the ad row at position 0; any other value asks
                    // the adapter to drop it.
                    mAdapter.addNewDataWithPosition(it, 0)
                }else{
                    mAdapter.removeData(it)
                }
            } else {
                // On a failed ad response the ad image card is hidden and the server message
                // shown.
                mView.cardImage.visibility = View.GONE
                Toast.makeText(mView.context, it.message, Toast.LENGTH_LONG).show()
            }
        })

        // Network or other errors clear both the refresh spinner and the progress bar so the
        // screen does not stay in a loading state.
        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            swipeRefresh.isRefreshing = false
            progressBarDetermine.visibility = View.GONE
            Toast.makeText(mView.context, it, Toast.LENGTH_LONG).show()
        })
    }

    override fun onItemClick(isLogin: Boolean) {
        // A logged-in user is sent to subscription, others to sign-in.
        if (isLogin) {
            startActivity(SubscriptionActivity.newIntent(mView.context))
        } else {

            startActivity(SignInActivity.newIntent(mView.context))
        }
    }

    override fun onItemClick(data: Match) {
        startActivity(DetermineDetailActivity.newIntent(mView.context, data))
    }

    /**
     * Month is zero-based in Calendar, hence the plus one, and no zero padding is added, so the
     * ninth day of the third month yields year-3-9.
     */
    fun getDate(dayOffset: Int): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, dayOffset)
        return "${cal[Calendar.YEAR]}-${cal[Calendar.MONTH] + 1}-${cal[Calendar.DAY_OF_MONTH]}"
    }

    private fun getDetermineByDate(date: String) {
        // Resetting here, before the request, is what keeps the observer's addAll from duplicating
        // rows on refresh.
        baseResponseList = arrayListOf()
        mViewModel.getDetermineByDate(ConfigUtils.getInstance().loadToken(), date)
    }

    //For Ads
    override fun onItemClick(response: AdsResponse) {
        navigateBasedOnAdsType(response.data)
    }

    /**
     * The page name is appended to an m.me link; unlike the other openers this one has no fallback
     * if no app can handle the link.
     */
    fun openFacebookMessenger(pageUrl: String) {
        val webIntent = Intent(
            "android.intent.action.VIEW",
            Uri.parse("https://m.me/$pageUrl")
        )
        startActivity(webIntent)
    }

    fun openViberWithPhoneNumber(phoneNumber: String) {
        try {
            val uri = Uri.parse("viber://contact?number=$phoneNumber")
            val viberIntent = Intent(Intent.ACTION_VIEW, uri)
            // Restricting the intent to that package makes startActivity throw
            // ActivityNotFoundException when the app is absent, which leads to its store page
            // below.
            viberIntent.setPackage("com.viber.voip");
            startActivity(viberIntent)
        } catch (e: ActivityNotFoundException) {
            val playStoreIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.viber.voip")
            );
            startActivity(playStoreIntent)
        } catch (e: Exception) {
            val updateIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip"))
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(updateIntent)
        }
    }

    /**
     * Opens the URL with any handling app; when none exists, the store page for the messenger
     * package is opened instead.
     */
    fun openTelegram(url: String) {
        try {
            val uri = Uri.parse(url)
            val telegramIntent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(telegramIntent)
        } catch (e: ActivityNotFoundException) {
            val playStoreIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=org.telegram.messenger")
            );
            startActivity(playStoreIntent)
        } catch (e: Exception) {
            val updateIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=org.telegram.messenger")
            )
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(updateIntent)
        }
    }

    /**
     * Does nothing unless both the type and the URL are non-empty; the type is matched after
     * lowercasing, so "Viber" and "viber" behave alike, and unknown types are ignored. For the
     * "viber" type the URL field is passed as the phone number.
     */
    fun navigateBasedOnAdsType(changesAdsVo: ChangesADSVo) {
        val estimateAdsType = changesAdsVo.estimate_detail_ads_type
        val estimateAdsUrl = changesAdsVo.estimate_detail_url
        if (!estimateAdsType.isNullOrEmpty()) {
            if (!estimateAdsUrl.isNullOrEmpty()) {
                when (estimateAdsType.toLowerCase()) {
                    "telegram" -> {
                        openTelegram(estimateAdsUrl)
                    }
                    "viber" -> {
                        openViberWithPhoneNumber(estimateAdsUrl)
                    }
                    "facebook" -> {
                        openFacebookMessenger(estimateAdsUrl)
                    }
                }
            }
        }
    }
}

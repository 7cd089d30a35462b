/*
 * Shows one football match passed in the launching Intent: team icons, score or start time, team
 * names, and a tabbed pager of fragments built once the detail request succeeds. Control runs from
 * onCreate, which fills the header and asks DetermineViewModel for the detail, to observe, whose
 * callback builds the pager. An interstitial ad is shared by creation and back navigation. Start
 * it through newIntent; without the Match extra only the toolbar appears and nothing is fetched.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import com.dordeza.goldengoal.activities.acitvities.adapters.MyPagerAdapter
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineDetailResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.fragments.DetermineDetailFragment
import com.dordeza.goldengoal.activities.acitvities.fragments.FocusFragment
import com.dordeza.goldengoal.activities.acitvities.fragments.InformationFragment
import com.dordeza.goldengoal.activities.acitvities.fragments.MatchReviewFragment
import com.dordeza.goldengoal.activities.acitvities.fragments.PlayTipFragment
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ShareViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import kotlinx.android.synthetic.main.activity_determine_detail.*

import me.zalvivan.mdetect.Rabbit

class DetermineDetailActivity : BaseActivity() {

    companion object {

        /**
         * Key that newIntent writes and onCreate reads back with getSerializableExtra, so both
         * sides must keep using this constant.
         */
        private const val IE_MATCH_VO = "IE_MATCH_VO"

        fun newIntent(context: Context, matchVo: Match): Intent {
            val intent = Intent(context, DetermineDetailActivity::class.java)
            intent.putExtra(IE_MATCH_VO, matchVo)
            return intent
        }
    }

    /**
     * Both lateinit fields are assigned only when the Match extra exists, so every use must stay
     * inside that branch or it throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: DetermineViewModel
    private lateinit var data: Match
    private var mHomeVoting: Float = 0F
    private var mAwayVoting: Float = 0F
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_determine_detail)
        setSupportActionBar(toolbar)
        // The non-null assertions hold because setSupportActionBar was called with the toolbar
        // just above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        supportActionBar!!.title = ""
        // The ad starts loading here and is shown when the screen is left.
        mInterstitialAd = InterstitialAd(this)
        showInterstitial()

        if (intent.hasExtra(IE_MATCH_VO)) {
            data = intent.getSerializableExtra(IE_MATCH_VO) as Match
            Glide.with(ivChelsea).load(AppConstants.BASE_IMAGE_URL + data.home_team_icon)
                .placeholder(R.drawable.placeholder)
                .into(ivChelsea)
            Glide.with(ivArsenal).load(AppConstants.BASE_IMAGE_URL + data.away_team_icon)
                .placeholder(R.drawable.placeholder)
                .into(ivArsenal)
            // The start time is the default, replaced only when both results are non-empty; a home
            // result of "2" with an empty away result keeps the start time.
            tvGoalScored.text = data.changes_start_time
            if (!data.home_final_result.isNullOrEmpty()
                && !data.away_final_result.isNullOrEmpty()
            ) {
                tvGoalScored.text =
                    getString(R.string.goal_scored, data.home_final_result, data.away_final_result)
            }
            // When the stored setting is not Unicode, both names pass through Rabbit.uni2zg before
            // display; otherwise they are shown as received.
            if (!ConfigUtils.getInstance().isUniCode()) {
                firstTeam.text = Rabbit.uni2zg(data.home_team_name)
                secondTeam.text = Rabbit.uni2zg(data.away_team_name)
            } else {
                firstTeam.text = data.home_team_name
                secondTeam.text = data.away_team_name
            }

            // ViewModelProviders scoped to the activity keeps the same view model across
            // configuration changes.
            mViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)
            // Fall back to the estimation id when the match has no id
            if (data.id != null) {
                mViewModel.getDetermineDetail(
                    ConfigUtils.getInstance().loadToken(),
                    data.id!!,
                    ConfigUtils.getInstance().loadUserId()
                )
            } else {
                // If both id and estimation_id are null, this assertion throws
                // NullPointerException.
                mViewModel.getDetermineDetail(
                    ConfigUtils.getInstance().loadToken(),
                    data.estimation_id!!,
                    ConfigUtils.getInstance().loadUserId()
                )
            }
            // The ads result is not observed in this class.
            mViewModel.getEstimateDetailADs()

            observe()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is handled, and it goes through onBackPressed so the ad attempt runs
        // there too.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onBackPressed() {
        showInterstitial()
        super.onBackPressed()
    }

    /**
     * Three cases: a loaded ad is shown; an idle ad starts loading; an ad already loading is left
     * alone, so repeated calls never stack requests.
     */
    private fun showInterstitial() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else if (!mInterstitialAd.isLoading && !mInterstitialAd.isLoaded) {
            val adRequest = AdRequest.Builder().build()
            mInterstitialAd.loadAd(adRequest)
        }
    }

    private fun observe() {
        // The observer follows the activity lifecycle; each successful emission builds a fresh
        // adapter replacing the previous one, while a failed response leaves the pager empty.
        mViewModel.mResponseDetailLD.observe(this, Observer<DetermineDetailResponse> {
            if (it.success) {
                // The Match is pushed into ShareViewModel before the fragments are added, so it is
                // present when they read it.
                val adapter = MyPagerAdapter(supportFragmentManager)
                // The tab order is Fact, Information, Preview, Play Tip, then Detail, and all five
                // share the same Match; the last two read it from the ShareViewModel.
                ViewModelProviders.of(this).get(ShareViewModel::class.java).sendData(data)
                adapter.addFrag(FocusFragment(data), "Fact")
                adapter.addFrag(InformationFragment(data), "Information")
                adapter.addFrag(MatchReviewFragment(data), "Preview")
                adapter.addFrag(PlayTipFragment(), "Play Tip")
                adapter.addFrag(DetermineDetailFragment(), "Detail")
                viewPager.adapter = adapter
                // Tab titles come from the names given to addFrag; the true flag keeps the tabs in
                // step when the adapter's data changes.
                tlDetermine.setupWithViewPager(viewPager, true)

            }
        })
    }

}

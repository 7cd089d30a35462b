/*
 * Shows one user's profile, with their photo, name, points and tips. The user id arrives as an
 * intent extra, and onCreate uses it to decide whether the edit link is visible. Every onResume
 * rebuilds the toolbar, view model and adapter, requests the tip history and then attaches fresh
 * observers. A successful response fills in the header and hands current tips followed by past
 * tips to the adapter, while failures show as toasts. The stored name and photo URL are what the
 * edit screen receives, so they stay empty until a successful response has arrived.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import com.dordeza.goldengoal.activities.acitvities.adapters.ProfileCurrentAdapter
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.TipHistoryResponse
import com.dordeza.goldengoal.activities.acitvities.delegates.ProfileDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ProfileViewModel

import kotlinx.android.synthetic.main.activity_profile.*

class ProfileActivity : BaseActivity(), ProfileDelegate {

    // This must match the literal key written in newIntent; if only one of them changes, mUserId
    // stays 0.
    private val KEY_USER_ID = "user-id"
    // Remains 0 when the extra is absent, and in that case the history request is sent for id 0.
    private var mUserId: Int = 0

    private lateinit var mViewModel: ProfileViewModel
    private lateinit var mAdapter: ProfileCurrentAdapter
    private lateinit var mList: MutableList<TipHistoryResponse.Data.TipHistory>
    private var mUserName: String = ""
    private var mPhoto: String = ""


    companion object {

        /**
         * For example, newIntent(ctx, 42) carries 42 under "user-id", which onCreate reads back
         * into mUserId.
         */
        fun newIntent(context: Context, userId: Int): Intent {
            return Intent(context, ProfileActivity::class.java).apply {
                putExtra("user-id", userId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        // Created once, then cleared and refilled by the observer on every successful response, so
        // resumes never pile up duplicate rows.
        mList = mutableListOf()

        // Editing is only offered on the signed-in user's own profile
        if (intent.hasExtra(KEY_USER_ID)) {
            mUserId = intent.getIntExtra(KEY_USER_ID, 0)
            // Compares against the id saved in ConfigUtils, so viewing someone else's profile
            // hides the edit link.
            if (mUserId != ConfigUtils.getInstance().loadUserId()) {
                tvEdit.visibility = View.GONE
            } else {
                tvEdit.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setupUI()
        tvEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(ProfileEditActivity.newIntent(this@ProfileActivity, mUserName, mPhoto))
            }

        })
        observe()
    }

    private fun setupUI() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar!!.title = ""

        mViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        // The request goes out before the adapter exists, but responses are only handled once
        // observe registers its observers after setupUI returns, so mAdapter is assigned by then.
        tipHistory(mUserId)

        // A new adapter is built on each resume; it starts empty until the observer calls
        // setNewData.
        mAdapter = ProfileCurrentAdapter(this, this)
        rvCurrentTip.adapter = mAdapter
        rvCurrentTip.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)

        tvEstimation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(MainActivity.newIntent(this@ProfileActivity, ""))
            }

        })
    }

    private fun observe() {
        // Each resume observes again, so the observers of the last resume go first.
        mViewModel.mResponseTipHistoryLD.removeObservers(this)
        mViewModel.mErrorLD.removeObservers(this)
        mViewModel.mResponseTipHistoryLD.observe(this, object : Observer<TipHistoryResponse> {
            override fun onChanged(response: TipHistoryResponse?) {
                response!!.let { res ->
                    if (res.success) {
                        // The same LiveData value can be delivered again after a resume, so
                        // clearing first keeps the rows from doubling.
                        mList.clear()
                        // With no photo, mPhoto keeps its earlier value and ivProfile keeps
                        // whatever image it already shows.
                        if (res.data.user_info.profile_photo != null) {
                            mPhoto = AppConstants.BASE_IMAGE_URL + res.data.user_info.profile_photo
                            Glide.with(this@ProfileActivity)
                                .load(AppConstants.BASE_IMAGE_URL + res.data.user_info.profile_photo)
                                .placeholder(R.drawable.golden_profile_3)
                                .into(ivProfile)
                        }
                        tvProfileName.text = res.data.user_info.username
                        mUserName = res.data.user_info.username

                        // The empty-state layout replaces the list only when both current tips and
                        // history are empty.
                        if (res.data.current_tips.isEmpty() && res.data.tips_history.isEmpty()) {
                            rlProfile.visibility = View.VISIBLE
                            rvCurrentTip.visibility = View.GONE
                        } else {
                            rlProfile.visibility = View.GONE
                            rvCurrentTip.visibility = View.VISIBLE
                        }

                        // Points are derived from the rank: rank * 100 + 1000
                        res.data.user_info.rank?.let {
                            // For example, rank 3 gives 3 * 100 + 1000 = 1300.0, and since it is a
                            // Float the text reads "1300.0"; a null rank shows "0".
                            tvPoint.text = (it.toFloat() * 100 + 1000).toString()
                        } ?: kotlin.run {
                            tvPoint.text = "0"
                        }

                        if (res.data.current_tips.isNotEmpty()) {
                            for (currentTip in res.data.current_tips) {
                                // Current tips are flagged true and history false, and current
                                // tips are added first, so they lead the combined list.
                                currentTip.isCurrent = true
                            }
                            mList.addAll(res.data.current_tips)
                        }
                        if (res.data.tips_history.isNotEmpty()) {
                            for (tipHistory in res.data.tips_history) {
                                tipHistory.isCurrent = false
                            }
                            mList.addAll(res.data.tips_history)
                        }
                        // When both lists are empty, setNewData is skipped, which leaves the new
                        // adapter empty behind the empty-state layout.
                        if (mList.isNotEmpty()) {
                            mAdapter.setNewData(mList)
                        }
                    } else {
                        Toast.makeText(this@ProfileActivity, res.message, Toast.LENGTH_LONG).show()
                    }
                }
            }

        })

        mViewModel.mErrorLD.observe(this, object : Observer<String> {
            override fun onChanged(error: String?) {
                Toast.makeText(this@ProfileActivity, error, Toast.LENGTH_LONG).show()
            }

        })
    }


    fun tipHistory(userId: Int) {
        // Sends the token saved in ConfigUtils along with the id; it is public, so it can also be
        // called to refresh the profile.
        mViewModel.tipHistory(ConfigUtils.getInstance().loadToken(), userId)
    }

    override fun onItemClick(data: TipHistoryResponse.Data.TipHistory) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // This is the up arrow configured in setupUI; it acts like back and returns true to
            // consume the event.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}

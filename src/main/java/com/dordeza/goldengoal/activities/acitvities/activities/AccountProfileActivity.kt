/*
 * Shows the signed-in user's profile and subscription plan, and routes the logout, subscription,
 * password-reset and contact actions from that screen. Four view models are created in setUpUI,
 * and their LiveData observers, registered once in observe, update the views and start the next
 * step. The profile is requested on every resume and on swipe-to-refresh, and the plan from the
 * last profile response decides what the subscription row does. Resetting a password is a chain: a
 * settings request, then, if the one-time-code service is off, a request for a contact channel,
 * then a dialog that opens that channel.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.Plan
import com.dordeza.goldengoal.activities.acitvities.data.vo.ChangesADSVo
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.AccountProfileViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.LogoutViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.SettingViewModel

import java.util.Locale

class AccountProfileActivity : BaseActivity(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    private lateinit var mDetermineViewModel: DetermineViewModel

    private lateinit var mProfileViewModel: AccountProfileViewModel
    private lateinit var mSettingViewModel: SettingViewModel
    private var plan: Plan? = null
    private  lateinit var mViewModel: LogoutViewModel

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, AccountProfileActivity::class.java)
        }
    }



    /**
     * setUpUI must run here, before onResume, because onResume uses the lateinit profile view
     * model that setUpUI assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_profile)

        setUpUI()
    }

    /**
     * Re-requests the profile each time the screen returns to the foreground, so plan progress
     * stays current after another screen such as subscription closes.
     */
    override fun onResume() {
        super.onResume()
        mProfileViewModel.getProfile()
    }

    private fun setUpUI() {
        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mViewModel = ViewModelProviders.of(this).get(LogoutViewModel::class.java)

        mProfileViewModel = ViewModelProviders.of(this)[AccountProfileViewModel::class.java]
        mDetermineViewModel = ViewModelProviders.of(this)[DetermineViewModel::class.java]
        mSettingViewModel = ViewModelProviders.of(this)[SettingViewModel::class.java]

        // Both logout views and the logout row share this activity's onClick, which sends the same
        // logout request for each.
        findViewById<ImageView>(R.id.ivLogout).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLogout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clSubscription).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clResetPassword).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clLogout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clContactUs).setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(this)

        observe()
    }


    /**
     * Integer percentage with truncation, guarded against a zero total; for example part 7 of
     * total 30 gives 700 / 30 = 23, and any part with total 0 gives 0.
     */
    fun calculatePercentage(part: Int, total: Int): Int {
        return if (total == 0) 0 else (part * 100) / total
    }


    private fun observe() {
        // Every profile response ends a pull-to-refresh spinner and fills the name, phone and
        // avatar initial; the plan branch then swaps between plan details and the no-plan title.
        mProfileViewModel.mResponseLD.observe(this, Observer {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            findViewById<TextView>(R.id.tvUserName).text = it.user.name
            findViewById<TextView>(R.id.tvUserID).text = it.user.phone_number
            findViewById<TextView>(R.id.tvLogo).text = it.user.name.first().toString().uppercase(Locale.getDefault())
            if (it.plan != null) {
                // The stored plan is what onClick checks to decide whether the subscription row
                // opens the purchase screen.
                plan = it.plan
                findViewById<TextView>(R.id.tvTotalDays).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvStandard).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPlanTitle).visibility = View.GONE

                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPlan).visibility = View.VISIBLE
                // The bar is filled with used count over duration, for example use_count 15 and
                // duration 30 show 50.
                findViewById<ProgressBar>(R.id.progress).progress =
                    calculatePercentage(it.plan.use_count.toInt(), it.plan.duration.toInt())
                findViewById<TextView>(R.id.tvTotalDays).text = it.plan.remaining
                findViewById<TextView>(R.id.tvStandard).text = it.plan.title

            } else {
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                findViewById<TextView>(R.id.tvTotalDays).visibility = View.GONE
                findViewById<TextView>(R.id.tvStandard).visibility = View.GONE
                findViewById<TextView>(R.id.tvPlanTitle).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPlan).visibility = View.GONE
            }
        })
        mProfileViewModel.mErrorLD.observe(this, Observer {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            showCustomDialog(this, getString(R.string.failed_to_profile), it)
        })

        // On successful logout the stored session is cleared before MainActivity starts, and
        // finish removes this screen so back cannot return to it.
        mViewModel.mResponseLD.observe(this) {
            if (it.success) {
                ConfigUtils.getInstance().clearSession()

                val intent = MainActivity.newIntent(
                    this, ""
                )
                startActivity(intent)
                finish()
            } else {
                showCustomDialog(this, getString(R.string.failed_to_logout), it.message)
            }

        }
        mViewModel.mErrorLD.observe(this) {
            showCustomDialog(this, getString(R.string.failed_to_logout), it)
        }

        // This response arrives only in the reset-password path when the one-time-code service is
        // off; the loading indicator shown in onClick stays up until here.
        mDetermineViewModel.mResponseEstimateDetailADSLD.observe(this) {
            if (it.success) {
                hideLoading()

                // The contact channel opens only after the user dismisses this dialog, through the
                // callback.
                showCustomDialog(this, "Contact Us", "Please contact us to reset your password") {
                    navigateBasedOnAdsType(it.data)
                }
            } else {
                hideLoading()

                showCustomDialog(this, "Customer Service Error", it.message)
            }
        }

        mDetermineViewModel.mErrorLD.observe(this) {
            hideLoading()

            showCustomDialog(this, "Customer Service Error", it)
        }

        // A value of "0" marks the one-time-code service as off: the flag is saved and the chain
        // continues to the contact-channel request without hiding loading. Any other value hides
        // loading and opens the reset screen directly.
        mSettingViewModel.mResponseLD.observe(this) {
            if (it.success) {
                if (it.data.is_active_otp_service == "0") {
                    ConfigUtils.getInstance().setActiveOTPService(false)

                    mDetermineViewModel.getEstimateDetailADs()
                } else {
                    hideLoading()

                    ConfigUtils.getInstance().setActiveOTPService(true)
                    val intent = ResetPasswordActivity.newIntent(this)
                    startActivity(intent)
                }


            } else {
                hideLoading()

                showCustomDialog(this, "Setting Error", it.message)
            }
        }
        // Each failure path here and above hides loading, so the indicator shown in onClick does
        // not stay on screen.
        mSettingViewModel.mErrorLD.observe(this) {
            hideLoading()

            showCustomDialog(this, "Setting Error", it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> return false
        }
    }

    override fun onClick(view: View?) {
        // The id is read through a safe call, so a null view matches no branch and does nothing.
        when (view?.id) {
            R.id.ivLogout, R.id.tvLogout -> {
                val token = ConfigUtils.getInstance().loadToken()
                // The saved token is sent with a Bearer prefix, the form the logout call receives.
                val requestToken = "Bearer $token"
                mViewModel.logout(requestToken)
            }
            R.id.clContactUs -> {
                startActivity(ContactUsActivity.newIntent(this,"https://www.dordeza.com/"))
            }
            R.id.clLogout -> {
                val token = ConfigUtils.getInstance().loadToken()
                val requestToken = "Bearer $token"
                mViewModel.logout(requestToken)
            }

            // When a plan is already stored, only a notice is shown; the purchase screen opens
            // only when the last profile response had no plan.
            R.id.clSubscription -> {
                if (plan == null) {
                    val intent = SubscriptionActivity.newIntent(
                        this

                    )
                    startActivity(intent)
                } else {
                    showCustomDialog(this, "You have already subscribed plan", "")
                }

            }

            R.id.clResetPassword -> {
                // Loading stays visible across the whole reset chain and is hidden by whichever
                // observer ends it.
                showLoading()
                mSettingViewModel.getSetting()
            }
        }
    }

    /**
     * Called by the swipe layout; the profile observer clears its refreshing state on success or
     * error.
     */
    override fun onRefresh() {
        mProfileViewModel.getProfile()
    }

    fun openFacebookMessenger(pageUrl: String) {
        // The value passed in is appended as the path of the messenger short link and opened with
        // a plain view intent.
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/${pageUrl}"))
        startActivity(webIntent)
    }

    fun openViberWithPhoneNumber(phoneNumber: String) {
        try {
            // Restricting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is absent, which sends the user to its store
            // listing instead.
            val viberIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("viber://contact?number=$phoneNumber")
                setPackage("com.viber.voip")
            }
            startActivity(viberIntent)
        } catch (e: ActivityNotFoundException) {
            // Viber app not installed, navigate to Play Store
            val playStoreIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.viber.voip")
            )
            startActivity(playStoreIntent)
        } catch (e: Exception) {
            // Fallback for other exceptions
            val updateIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.viber.voip")
            )
            // This fallback adds the new-task flag before opening the same store listing as the
            // branch above.
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(updateIntent)
        }
    }

    fun openTelegram(url: String) {
        try {
            // The url is used as given; if no app can handle it, the store listing for the
            // messaging app opens instead.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Telegram isn't installed: Fallback to Play Store
            val playStoreIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=org.telegram.messenger")
            )
            startActivity(playStoreIntent)
        } catch (e: Exception) {
            // General exception fallback
            val updateIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=org.telegram.messenger")
            )
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(updateIntent)
        }
    }

    /**
     * Nothing happens unless both type and url are present and non-empty; the type is lowercased,
     * so "Viber" and "viber" both match, and an unknown type is ignored.
     */
    fun navigateBasedOnAdsType(changesAdsVo: ChangesADSVo) {
        val estimateAdsType = changesAdsVo.estimate_detail_ads_type
        val estimateAdsUrl = changesAdsVo.estimate_detail_url

        if (!estimateAdsType.isNullOrEmpty() && !estimateAdsUrl.isNullOrEmpty()) {
            when (estimateAdsType.lowercase(Locale.getDefault())) { // Case-insensitive match
                "facebook" -> openFacebookMessenger(estimateAdsUrl)
                "viber" -> openViberWithPhoneNumber(estimateAdsUrl)
                "telegram" -> openTelegram(estimateAdsUrl)
                else -> {
                }
            }
        }
    }


}

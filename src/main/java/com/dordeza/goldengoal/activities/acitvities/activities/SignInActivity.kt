/*
 * Runs the sign-in screen: it reads a phone number and password, sends them through
 * SignInViewModel, and on success stores the session in ConfigUtils and opens MainActivity. The
 * forgot-password and register links both fetch settings through SettingViewModel. The
 * isClickedRegister flag, set just before that request, tells the settings observer which flow to
 * open. When the OTP service is off and forgot-password was tapped, the screen also requests
 * contact details from DetermineViewModel and offers to open Telegram, Viber or Messenger. Each
 * request first shows the loading indicator, and the observer that handles its result hides it.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.ChangesADSVo
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.SettingViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.SignInViewModel
import com.google.android.material.textfield.TextInputEditText

class SignInActivity : BaseActivity() ,View.OnClickListener,
    TextWatcher {

    companion object {
        const val KEY_SIGN_IN = "sign-in"
        /**
         * Builds a plain explicit intent with no extras, so callers start the screen with an empty
         * form.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context,SignInActivity::class.java)
        }
    }

    private lateinit var mViewModel: SignInViewModel
    private lateinit var mDetermineViewModel: DetermineViewModel
    private lateinit var mSettingViewModel: SettingViewModel
    private lateinit var etPhone     : EditText
    private lateinit var etPassword  : TextInputEditText



    /**
     * Set only when login is tapped, then read by the sign-in observer to save the number, so it
     * stays empty until a login attempt.
     */
    private var phoneNumber = ""
    private var password = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        setUpUI()
    }

    private fun setUpUI() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title = ""

        // Providers scoped to this activity return the same view model instances after a
        // configuration change, so observers re-attach to the same LiveData.
        mViewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        mDetermineViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)
        mSettingViewModel = ViewModelProviders.of(this).get(SettingViewModel::class.java)


        // The buttons and fields sit inside the included sign-in form layout, so each lookup goes
        // through icSignInForm first.
        findViewById<View>(R.id.icSignInForm).findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        findViewById<View>(R.id.icSignInForm).findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener(this)
        findViewById<View>(R.id.icSignInForm).findViewById<TextView>(R.id.tvRegister).setOnClickListener(this)
        etPassword = findViewById<View>(R.id.icSignInForm).findViewById(R.id.tiePassword)
        etPassword.addTextChangedListener(this)
        etPhone = findViewById<View>(R.id.icSignInForm).findViewById(R.id.etPhone)
        // Must run after the three view models are assigned above, because observe reads their
        // LiveData fields.
        observe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button; any other menu item returns
            // false so it is handled elsewhere.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }

    private fun observe() {
        mViewModel.mResponseLD.observe(this, Observer {
            hideLoading()
            if (it.success) {
                // The token is stored ready for an Authorization header, e.g. a token "abc" is
                // saved as "Bearer abc".
                val token = "Bearer " + it.data.token
                ConfigUtils.getInstance().saveToken(token)
                ConfigUtils.getInstance().saveUserName(it.data.name)
                ConfigUtils.getInstance().saveUserId(it.data.user_id)
                ConfigUtils.getInstance().savePhoneNumber(phoneNumber)
                // The plan date and plan id are written only when the server sends them; when they
                // are null, this code writes nothing for them.
                if(it.data.subscription_end_date!=null)
                   ConfigUtils.getInstance().savePlanDate(it.data.subscription_end_date!!)
                if(it.data.subscription_plan_id!=null)
                   ConfigUtils.getInstance().savePlanId(it.data.subscription_plan_id!!)


                //Navigate to Main Activity

                val intent = MainActivity.newIntent(this, "")
                startActivity(intent)
                // Finishing removes the sign-in screen from the back stack, so pressing back in
                // MainActivity does not return here.
                finish()

            } else {
                showCustomDialog(
                    this,
                    getString(R.string.failed_to_login),
                    it.message
                )
            }
        })



        mViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            showPromptDialog(it)
        })



        // Reached only from the forgot-password path when OTP is off; the dialog's confirm action
        // uses the returned ads data to open a contact app.
        mDetermineViewModel.mResponseEstimateDetailADSLD.observe(this, Observer { it->
            if(it.success){
                hideLoading()
                showCustomDialog(
                    this ,
                    "Contact Us","Please contact us to reset your password"){
                    navigateBasedOnAdsType(it.data)
                }

            }else{
                hideLoading()
                showCustomDialog(
                    this ,
                    "Customer Service Error",it.message)
            }

        })

        mDetermineViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            showCustomDialog(
                this ,
                "Customer Service Error",it)
        })


        mSettingViewModel.mResponseLD.observe(this, Observer {
            if (it.success) {
                // Only the exact string "0" counts as OTP disabled; any other value, including an
                // unexpected one, takes the OTP branch.
                if (it.data.is_active_otp_service == "0") {
                    //Open Direct SignUp Activity
                    ConfigUtils.getInstance().setActiveOTPService(false)

                    // A register tap opens direct sign-up at once, while forgot-password leaves
                    // the loader showing until the ads observer hides it.
                    if(isClickedRegister){
                        hideLoading()
                        //Open SignUpActivity
                        val intent = DirectSignUpActivity.newIntent(this)
                        startActivity(intent)
                    }else {
                        mDetermineViewModel.getEstimateDetailADs()
                    }

                } else {
                    // With OTP on, register goes to phone verification and forgot-password goes to
                    // the OTP reset request.
                    if(isClickedRegister) {
                        val intent = OTPActivity.newIntent(this)
                        startActivity(intent)
                    }else{
                        val intent = ForgotPasswordOTPRequestActivity.newIntent(this)
                        startActivity(intent)
                    }
                    ConfigUtils.getInstance().setActiveOTPService(true)
                    hideLoading()
                }
            } else {
                hideLoading()
                showCustomDialog(
                    this ,
                    "Setting Error",it.message)
            }
        })

        mSettingViewModel.mErrorLD.observe(this, Observer {
            hideLoading()

            showCustomDialog(
                this ,
                "Setting Error",it)
        })
    }

    /**
     * Shared between onClick and the settings observer; if both links are tapped before a response
     * arrives, the later tap decides which flow opens.
     */
    private var isClickedRegister = false
    override fun onClick(button: View?) {
        when (button?.id) {
            R.id.btnLogin -> {
                // Both fields must be non-empty before the loader shows and the text is copied
                // into the fields used by the observer.
                if (isPasswordValid() && isPhoneNumberValid()) {
                    showLoading()
                    phoneNumber = etPhone.text.toString()
                    password = etPassword.text.toString()
                    mViewModel.signIn(phoneNumber, password)
                }
            }
            R.id.tvForgotPassword -> {
                isClickedRegister = false
                showLoading()
                mSettingViewModel.getSetting()
            }
            R.id.tvRegister -> {
                isClickedRegister = true
                showLoading()
                mSettingViewModel.getSetting()
            }
        }
    }

    private fun isPhoneNumberValid(): Boolean {
        // Only checks for at least one character, so whitespace or a badly formed number passes
        // and is left for the server to reject.
        return (etPhone.text?.length ?: 0) > 0

    }

    private fun isPasswordValid(): Boolean {
        return (etPassword.text?.length ?: 0) > 0
    }

    override fun beforeTextChanged(changedText: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(changedText: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable?) {}

    fun openFacebookMessenger(pageUrl:String){
        // The page value is appended to the Messenger short-link host and opened by whatever app
        // handles the web link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/$pageUrl"))
        startActivity(intent)
    }

    fun openViberWithPhoneNumber(phoneNumber: String) {
        try {
            val uri = Uri.parse("viber://contact?number=$phoneNumber")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the package makes startActivity throw ActivityNotFoundException when Viber
            // is absent, which sends the user to its store page.
            intent.setPackage("com.viber.voip")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Viber not installed - open its Play Store page
            val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip"))
            startActivity(playStoreIntent)
        } catch (e: Exception) {
            // Other exceptions
            val updateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip"))
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(updateIntent)
        }
    }

    fun openTelegram(url:String) {
        try {
            // The URL is used as given with no package set, so any app that handles its scheme may
            // open it; if none does, the Telegram store page opens instead.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger"))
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

    fun navigateBasedOnAdsType(changesAdsVo: ChangesADSVo){
        val estimateAdsType = changesAdsVo.estimate_detail_ads_type
        val estimateAdsUrl = changesAdsVo.estimate_detail_url

        // Both type and URL must be non-empty. The type is matched case-insensitively, e.g.
        // "Viber" becomes "viber" and opens Viber with the URL as the phone number. Unrecognised
        // types do nothing.
        if (!estimateAdsType.isNullOrEmpty() && !estimateAdsUrl.isNullOrEmpty()) {
            when (estimateAdsType.toLowerCase()) {
                "telegram" -> openTelegram(estimateAdsUrl)
                "viber" -> openViberWithPhoneNumber(estimateAdsUrl)
                "facebook" -> openFacebookMessenger(estimateAdsUrl)
            }
        }
    }
}

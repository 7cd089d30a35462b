/*
 * Collects a phone number, checks it against a Myanmar number pattern, and asks OTPViewModel to
 * send a one-time code for password recovery. The click handler starts the request and stores the
 * number. The view model answers through one of two LiveData streams, mResponseLD or mErrorLD. A
 * successful response opens ForgotPasswordOTPVerificationActivity with the stored number. A failed
 * response or an error message is shown in a dialog.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.RequestOTPResponse
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OTPViewModel
import kotlinx.android.synthetic.main.activity_otp.*

class ForgotPasswordOTPRequestActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mViewModel: OTPViewModel
    // Holds the number typed when Next was last pressed; it is kept in a field because the success
    // observer runs later and must forward the same number to the verification screen.
    private var phoneNumber = ""

    companion object {
        const val KEY_FORGOT_PASSWORD = "forgot-password"

        /**
         * Carries no extras, since the phone number is entered on this screen.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ForgotPasswordOTPRequestActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_otp)

        setUpUI()
        observe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return false
    }

    private fun setUpUI() {
        // of(this) scopes the view model to this activity, so the LiveData observed below belongs
        // to this screen alone.
        mViewModel = ViewModelProviders.of(this).get(OTPViewModel::class.java)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title = ""
        btnNext.setOnClickListener(this)
    }

    private fun observe() {
        // Both observers are bound to this activity's lifecycle, so results are delivered only
        // while it is started.
        mViewModel.mResponseLD.observe(this, object : Observer<RequestOTPResponse?> {
            override fun onChanged(response: RequestOTPResponse?) {
                hideLoading()

                // A null response throws here instead of being treated as a failure.
                response!!

                if (response.success) {
                    val intent = ForgotPasswordOTPVerificationActivity.newIntent(
                        this@ForgotPasswordOTPRequestActivity,
                        phoneNumber
                    )
                    startActivity(intent)
                } else {
                    val title = getString(R.string.failed_to_request_OTP)
                    val message = response.message

                    showCustomDialog(
                        this@ForgotPasswordOTPRequestActivity,
                        title,
                        message
                    )
                }
            }
        })
        mViewModel.mErrorLD.observe(this, object : Observer<String> {
            override fun onChanged(message: String?) {
                hideLoading()

                val title = getString(R.string.failed_to_request_OTP)

                showCustomDialog(
                    this@ForgotPasswordOTPRequestActivity,
                    title,
                    message!!
                )
            }
        })
    }

    // Accepts "09" followed by 7 to 9 digits, or a 95 country code form. For example,
    // "+95912345678" matches as "+959" plus 8 digits, while "0912345" fails with only 5 digits
    // after "09".
    private fun isValidMyanmarPhoneNumber(phoneNumber: String): Boolean {
        val myanmarPhoneNumberRegex =
            """^(09|\+?950?9|\+?95950?9)\d{7,9}$""".toRegex()
        return myanmarPhoneNumberRegex.matches(phoneNumber)
    }

    override fun onClick(view: View?) {
        when {
            view?.id == R.id.btnNext -> {
                // The field is set before validation, so it also holds numbers that are rejected.
                phoneNumber = etPhone.text.toString()
                if (isValidMyanmarPhoneNumber(phoneNumber)) {
                    // "FORGET_PASSWORD" tags the purpose of the code; the resend on the
                    // verification screen sends the same value.
                    mViewModel.requestOTP(etPhone.text.toString(),"FORGET_PASSWORD")
                } else {
                    val title = "Incorrect Phone Number"
                    val message = "Please Enter correct phone Number"
                    showCustomDialog(this, title, message)
                }
            }
        }
    }
}

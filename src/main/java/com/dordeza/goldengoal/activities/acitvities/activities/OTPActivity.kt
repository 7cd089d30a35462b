/*
 * Collects a phone number, checks it against a Myanmar number pattern and asks OTPViewModel to
 * send a registration code to it. A btnNext click stores the entered text in phoneNumber before
 * the request, and the observers set up in onCreate later read that stored value. A successful
 * response opens OTPVerificationActivity for the number, while a failed response or a view-model
 * error shows a dialog. setUpUI must run before observe because observe reads mViewModel, which
 * setUpUI initialises.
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
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OTPViewModel
import kotlinx.android.synthetic.main.activity_otp.*
import kotlin.text.Regex

class OTPActivity : BaseActivity(), View.OnClickListener {


    /**
     * Holds the text from the last btnNext click; the success observer passes it on, so it is
     * empty until the first click.
     */
    private var phoneNumber = ""
    private lateinit var mViewModel: OTPViewModel

    companion object {

        const val KEY_OTP_ACTIVITY = "OTP"

        /**
         * Carries no extras, because the number is entered on this screen.
         */
        fun newIntent(context: Context) =
            Intent(context, OTPActivity::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        setUpUI()
        observe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        // Any other menu item is reported as unhandled.
        return false
    }

    private fun setUpUI() {
        mViewModel = ViewModelProviders.of(this).get(OTPViewModel::class.java)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title = ""
        btnNext.setOnClickListener(this)
    }

    private fun observe() {

        mViewModel.mResponseLD.observe(this, Observer {
            hideLoading()
            if (it.success) {
                val intent = OTPVerificationActivity.newIntent(this, phoneNumber)
                startActivity(intent)
            } else {
                showCustomDialog(
                    this@OTPActivity,
                    getString(R.string.failed_to_request_OTP),
                    it.message
                )
            }
        })

        mViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            showCustomDialog(
                this@OTPActivity,
                getString(R.string.failed_to_request_OTP),
                it
            )
        })
    }

    private fun isValidMyanmarPhoneNumber(phoneNumber: String): Boolean {
        // The whole string must be one prefix (09, 959, 9509, 95959 or 959509, each 95 form with
        // an optional leading +) followed by 7 to 9 digits; for example 091234567 passes (09 plus
        // seven digits), 09123456 fails (only six) and +95912345678 passes (+959 plus eight),
        // while any space or dash makes it fail.
        val myanmarPhoneNumberRegex = Regex("^(09|\\+?950?9|\\+?95950?9)\\d{7,9}$")
        return myanmarPhoneNumberRegex.matches(phoneNumber)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnNext -> {
               phoneNumber = etPhone.text.toString()
               if (isValidMyanmarPhoneNumber(phoneNumber)){
                   // The outcome comes back through mResponseLD or mErrorLD, observed in observe.
                   mViewModel.requestOTP(etPhone.text.toString(),"REGISTER")
               }else{
                   showCustomDialog(this@OTPActivity,"Incorrect Phone Number","Please Enter correct phone Number")
               }

            }
        }
    }
}

/*
 * Verifies the code texted to the phone number received from the request screen, and lets the user
 * ask for a new code after a 60-second countdown. The number travels in the intent extra
 * KEY_PHONE_NUMBER, and setUpUI reads it before the first click can use it. Verify and resend both
 * go through OTPViewModel. A successful verification opens ForgotPasswordActivity with the number
 * and the returned verify key. Failures are shown in dialogs, and a successful resend is confirmed
 * with a toast.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.RequestOTPResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.VerifyOTPResponse
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OTPViewModel
import kotlinx.android.synthetic.main.acitvity_otp_vertification.*

class ForgotPasswordOTPVerificationActivity : BaseActivity(), View.OnClickListener {

    // Stays empty if the intent lacks the extra. Both the verify call and the resend call use it.
    private var phoneNumber =""
    private lateinit var mViewModel: OTPViewModel
    private var count = 60
    // 60 * 1000 = 60000 ms, the length of one resend countdown.
    private var totalMinutesMilli: Long = 60 *1000
    // Assigned by startCountDown, which setUpUI always calls from onCreate, so it is set before
    // onDestroy cancels it.
    private lateinit var countDownTimer: CountDownTimer

    companion object {

        const val KEY_PHONE_NUMBER = "phone-number"

        fun newIntent(context: Context,  phoneNumber: String): Intent {
            val intent = Intent(context, ForgotPasswordOTPVerificationActivity::class.java)
            // setUpUI reads this extra back under the same key.
            intent.putExtra(KEY_PHONE_NUMBER,phoneNumber)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.acitvity_otp_vertification)

        setUpUI()
        observe()

    }

    private fun startCountDown() {
        // Ticks every 1000 ms over 60000 ms. Integer division shows whole seconds, so 42500 ms
        // left is displayed as "42 s".
        countDownTimer = object : CountDownTimer(totalMinutesMilli, 1000){
            override fun onTick(millisUntilFinished: Long) {
                val second = (millisUntilFinished/1000).toString()
                tvResend.text = "$second s"
                // setOnClickListener in setUpUI makes the view clickable, so clickability is
                // turned off again on each tick to block resend while counting.
                tvResend.isClickable = false
            }

            override fun onFinish() {
                tvResend.text = "Resend"
                // From here a tap on tvResend reaches the resend branch of onClick.
                tvResend.isClickable = true
            }

        }.start()
    }

    private fun stopCountDown() {
        countDownTimer.cancel()
    }

    // The countdown writes to this screen's views, so it ends with the screen.
    override fun onDestroy() {
        stopCountDown()
        super.onDestroy()
    }

    private fun setUpUI() {
        if (intent.hasExtra(KEY_PHONE_NUMBER)) {
            // If the extra exists but holds null, the !! throws.
            phoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)!!
        }
        mViewModel = ViewModelProviders.of(this).get(OTPViewModel::class.java)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title = ""
        btnVerify.setOnClickListener(this)
        tvResend.setOnClickListener(this)

        // The countdown starts with the screen, because the screen is opened only after a code has
        // been requested.
        startCountDown()
    }

    private fun observe() {
        mViewModel.mResponseVerifyOTPResponseLD.observe(
            this,
            object : Observer<VerifyOTPResponse?> {
                override fun onChanged(response: VerifyOTPResponse?) {
                    hideLoading()

                    // A null response throws here instead of being treated as a failure.
                    response!!

                    if (response.success) {
                        // The verify key from the response is passed on with the number;
                        // ForgotPasswordActivity receives both.
                        val intent =
                            ForgotPasswordActivity.newIntent(
                                this@ForgotPasswordOTPVerificationActivity,
                                phoneNumber,
                                response.data.verifyKey
                            )
                        startActivity(intent)
                    } else {
                        val title = getString(R.string.failed_to_verify_OTP)
                        val message = response.message

                        showCustomDialog(
                            this@ForgotPasswordOTPVerificationActivity,
                            title,
                            message
                        )
                    }
                }
            })


        // This observer handles replies to resend requests. The resend path never calls
        // showLoading, so this observer does not call hideLoading.
        mViewModel.mResponseLD.observe(this, object : Observer<RequestOTPResponse?> {
            override fun onChanged(response: RequestOTPResponse?) {
                response!!

                if (response.success) {

                    Toast.makeText(this@ForgotPasswordOTPVerificationActivity,"Resend otp successfully",Toast.LENGTH_SHORT).show()

                } else {
                    val title = getString(R.string.failed_to_request_OTP)
                    val message = response.message

                    showCustomDialog(
                        this@ForgotPasswordOTPVerificationActivity,
                        title,
                        message
                    )
                }
            }
        })

        // Errors from both verify and resend calls arrive here, and all of them are shown under
        // the verify-failure title.
        mViewModel.mErrorLD.observe(this, object : Observer<String> {
            override fun onChanged(message: String?) {
                hideLoading()

                val title = getString(R.string.failed_to_verify_OTP)

                showCustomDialog(
                    this@ForgotPasswordOTPVerificationActivity,
                    title,
                    message!!
                )
            }
        })
    }

    override fun onClick(view: View?) {
        when {
            view?.id == R.id.btnVerify -> {
                // Only an empty field is rejected. Any other text is sent, and the view model's
                // response decides whether it is correct.
                if (etOTP.text.toString().isEmpty()) {
                    val title = "Invalid OTP"
                    val message = "Enter correct OTP"
                    showCustomDialog(this, title, message)
                } else {
                    showLoading()
                    mViewModel.verifyOTP(
                        phoneNumber,
                        etOTP.text.toString()
                    )
                }
            }
            view?.id == R.id.tvResend -> {

                    // Uses the stored number and the same purpose tag as the request screen. The
                    // result arrives in the mResponseLD observer.
                    mViewModel.requestOTP(phoneNumber,"FORGET_PASSWORD")

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like back; any other item returns false without being
        // handled.
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return false
    }
}

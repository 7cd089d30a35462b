/*
 * Takes the phone number passed in by OTPActivity, lets the user submit the received code for it,
 * and offers a resend once a one-minute countdown ends. onCreate reads the number and starts the
 * countdown in setUpUI, then registers observers. A successful verification opens SignUpActivity
 * with the number and the returned verifyKey, a resend result shows a toast or a dialog, and
 * errors show a dialog. The countdown controls tvResend's text and clickability until it finishes
 * or is cancelled in onDestroy. observe must follow setUpUI because it reads mViewModel.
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
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OTPViewModel
import kotlinx.android.synthetic.main.acitvity_otp_vertification.*

class OTPVerificationActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mViewModel: OTPViewModel
    private var phoneNumber: String = ""

    private lateinit var countDownTimer: CountDownTimer

    private var count = 60
    private var totalMinutesMilli = 60000L //Equal to 1 minute

    companion object{

        const val KEY_PHONE_NUMBER = "phone-number"
        fun newIntent(context: Context, phoneNumber: String): Intent {
            val intent =  Intent(context, OTPVerificationActivity::class.java)
            intent.putExtra(KEY_PHONE_NUMBER, phoneNumber)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitvity_otp_vertification)

        setUpUI()
        observe()

    }


    private fun startCountDown(){
        // Ticks every 1000 ms over totalMinutesMilli. onTick shows the whole seconds left and
        // keeps tvResend unclickable; for example, 59400 ms left gives 59400/1000 = 59, shown as
        // "59 s". onFinish restores the label and makes tvResend clickable.
        countDownTimer = object : CountDownTimer(totalMinutesMilli,1000){
            override fun onFinish() {
                tvResend.setText("Resend")
                tvResend.setClickable(true)

            }

            override fun onTick(millisUntilFinished: Long) {
                val seconds=(millisUntilFinished/1000).toString()
                tvResend.setText("$seconds s")
                tvResend.setClickable(false)
            }


        }.start()
    }

     private fun stopCountDown(){
         // Relies on startCountDown having run during onCreate; otherwise reading the lateinit
         // timer would throw.
         countDownTimer.cancel()
     }

    // The countdown writes to this screen's views, so it ends with the screen.
    override fun onDestroy() {
        stopCountDown()
        super.onDestroy()
    }

    private fun setUpUI() {

        // Without the extra, phoneNumber stays empty and is sent as it is; if the extra exists but
        // holds no string, the !! throws.
        if (intent.hasExtra(KEY_PHONE_NUMBER)){
           phoneNumber =  intent.getStringExtra(KEY_PHONE_NUMBER)!!
        }

        mViewModel = ViewModelProviders.of(this).get(OTPViewModel::class.java)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title = ""

        btnVerify.setOnClickListener(this)
        tvResend.setOnClickListener(this)

        startCountDown()

    }

    override fun onStop() {
        // The countdown is not paused here, so it keeps running while the screen is in the
        // background.
        super.onStop()

    }

    private fun observe(){

        mViewModel.mResponseVerifyOTPResponseLD.observe(this, Observer {

            hideLoading()
            if (it.success){
                val intent = SignUpActivity.newIntent(this,phoneNumber,it.data.verifyKey)
                startActivity(intent)
            }else{
                showCustomDialog(
                    this@OTPVerificationActivity,
                    getString(R.string.failed_to_verify_OTP),
                    it.message
                )
            }
        })

        mViewModel.mResponseLD.observe(this, Observer {

            // Unlike the other observers, this one does not call hideLoading, and the resend click
            // does not call showLoading either.
            if (it.success){
               Toast.makeText(this,"Resend otp successfully",Toast.LENGTH_SHORT).show()
            }else{
                showCustomDialog(
                    this@OTPVerificationActivity,
                    getString(R.string.failed_to_request_OTP),
                    it.message
                )
            }
        })

        mViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            showCustomDialog(
                this@OTPVerificationActivity,
                getString(R.string.failed_to_verify_OTP),
                it
            )
        })
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.btnVerify ->{

               // Only emptiness is checked, so any non-empty text is sent as the code; showLoading
               // pairs with hideLoading in the verify and error observers.
               if (etOTP.text.toString().length == 0){
                   showCustomDialog(
                       this@OTPVerificationActivity,
                       "Invalid OTP",
                       "Enter correct OTP"
                   )
               }else{
                   showLoading()
                   mViewModel.verifyOTP(
                       phoneNumber,
                       etOTP.text.toString()
                   )
               }
            }
            R.id.tvResend ->{
                // Resends for the same number with the same "REGISTER" purpose used by
                // OTPActivity; the result arrives through mResponseLD.
                mViewModel.requestOTP(phoneNumber,"REGISTER")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }


}

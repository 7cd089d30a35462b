/*
 * Lets a user set a new password as the last step of a password reset, using the phone number and
 * verify key that the caller passes through newIntent. setUpUI reads those extras, creates the
 * ForgotPasswordViewModel and wires the toolbar and Next button. observe is registered afterwards
 * in onCreate. Pressing Next validates the two password fields and calls forgotPassword. The
 * response observer then either opens SignInActivity on success or shows a failure dialog, which
 * the error observer also does.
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
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ForgotPasswordViewModel
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val KEY_PHONE_NUMBER = "phone-number"
        const val VERIFY_KEY = "verify-key"

        /**
         * Both extras are written under the same keys that setUpUI checks for.
         */
        fun newIntent(context: Context, phoneNumber: String, verifyKey: String): Intent {
            val intent = Intent(context, ForgotPasswordActivity::class.java)
            intent.putExtra(KEY_PHONE_NUMBER, phoneNumber)
            intent.putExtra(VERIFY_KEY, verifyKey)
            return intent
        }
    }

    // These stay empty if the starting intent lacks the matching extra.
    private var phoneNumber: String = ""
    private var verifyKey: String = ""
    private lateinit var mViewModel: ForgotPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dordeza.goldengoal.R.layout.activity_forgot_password)
        setUpUI()
        observe()
    }

    private fun setUpUI() {

        if (intent.hasExtra(KEY_PHONE_NUMBER)) {
            phoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)!!
        }

        if (intent.hasExtra(VERIFY_KEY)) {
            verifyKey = intent.getStringExtra(VERIFY_KEY)!!
        }

        mViewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel::class.java)

        // toolbar, btnNext and the password fields come from Kotlin synthetic view bindings for
        // activity_forgot_password.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(com.dordeza.goldengoal.R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title = ""

        btnNext.setOnClickListener(this)

    }

    private fun observe() {
        mViewModel.mResponseLD.observe(this, Observer {
            hideLoading()
            if (it.success) {
                // This screen is not finished on success, so pressing back from sign-in returns
                // here.
                val intent = SignInActivity.newIntent(this)
                startActivity(intent)
            } else {
                val title = this.getString(com.dordeza.goldengoal.R.string.failed_to_forgot_password)
                showCustomDialog(this, title, it.message)
            }
        })

        // Errors reuse the same failure title as an unsuccessful response and also clear the
        // loading state.
        mViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            val title = this.getString(com.dordeza.goldengoal.R.string.failed_to_forgot_password)
            showCustomDialog(this, title, it)
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnNext -> {
                // text may be null, so these strings are nullable, and isNullOrEmpty below treats
                // null and empty alike.
                val password = tiePassword.text?.toString()
                val cPassword = tieConfirmPassword.text?.toString()

                when {
                    password.isNullOrEmpty() -> showCustomDialog(this, "Enter Password", "")
                    cPassword.isNullOrEmpty() -> showCustomDialog(this, "Enter confirm password", "")
                    // Both values are non-empty by this point, so this is a plain content
                    // comparison; for example, "abc" against "abd" shows the mismatch dialog.
                    password != cPassword -> showCustomDialog(this, "Passwords don't match", "")
                    else -> {
                        showLoading()
                        // Smart casts make password and cPassword non-null here, and both are sent
                        // along with the phone number and verify key read in setUpUI.
                        mViewModel.forgotPassword(phoneNumber, password, cPassword, verifyKey)
                    }

                }
            }
        }
    }


    // The up arrow acts like back, and other items return false for default handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return false
        }
    }

}

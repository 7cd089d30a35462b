/*
 * Completes account creation with a user name and password, using the phone number and
 * verification key handed over in the launching intent. setUpUI reads those extras, binds the form
 * views and then registers the view-model observers, so mViewModel must exist before observe runs.
 * A submit click validates the form, shows a loading state and calls signUp. A success response
 * stores the token and user profile in ConfigUtils and replaces this screen with MainActivity; an
 * error message is shown in a prompt dialog.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.SignUpViewModel
import com.google.android.material.textfield.TextInputEditText

class SignUpActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mViewModel: SignUpViewModel
    private lateinit var etName: EditText
    private lateinit var etPhone: EditText
    private lateinit var etPassword: TextInputEditText
    private lateinit var etConfirmPassword: TextInputEditText
    /**
     * Both values stay empty unless the matching extra is present, and they are forwarded
     * unchanged to signUp.
     */
    private var phoneNumber = ""
    private var verifyKey = ""

    companion object {
        const val KEY_SIGN_UP = "sign-up"
        const val KEY_PHONE_NUMBER = "phone-number"
        const val KEY_VERIFY_KEY = "verify-key"

        /**
         * Callers should build the intent here so the extra keys match what setUpUI reads back.
         */
        fun newIntent(context: Context, phoneNumber: String, verifyKey: String): Intent {
            val intent = Intent(context, SignUpActivity::class.java)
            intent.putExtra(KEY_PHONE_NUMBER, phoneNumber)
            intent.putExtra(KEY_VERIFY_KEY, verifyKey)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        setUpUI()
    }

    private fun setUpUI() {

        if (this.intent.hasExtra(KEY_PHONE_NUMBER))
            // The !! throws if the extra key exists but was stored as null.
            phoneNumber = this.intent.getStringExtra(KEY_PHONE_NUMBER)!!

        if (this.intent.hasExtra(KEY_VERIFY_KEY))
            verifyKey = this.intent.getStringExtra(KEY_VERIFY_KEY)!!

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // setSupportActionBar has just been called, so the action bar is expected to be non-null
        // here.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title = ""
        mViewModel = ViewModelProviders.of(this@SignUpActivity).get(SignUpViewModel::class.java)

        // Both the login link and the submit button share this activity's onClick, which
        // dispatches on the view id.
        findViewById<View>(R.id.icSignUpForm).findViewById<TextView>(R.id.tvLogin).setOnClickListener(
                this)

        findViewById<View>(R.id.icSignUpForm).findViewById<Button>(R.id.button).setOnClickListener(
                this)

        etName = findViewById<View>(R.id.icSignUpForm).findViewById(R.id.etName)
        etPhone = findViewById<View>(R.id.icSignUpForm).findViewById(R.id.etPhone)
        // The phone field is hidden because the number comes from the intent, not from user input.
        etPhone.visibility = View.GONE
        etPassword = findViewById<View>(R.id.icSignUpForm).findViewById(R.id.tiePassword)
        etConfirmPassword = findViewById<View>(R.id.icSignUpForm).findViewById(R.id.tieConfirmPassword)

        observe()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun observe() {

        // The token is stored with a "Bearer " prefix, so a response token "abc" is saved as
        // "Bearer abc".
        mViewModel.mResponseLD.observe(this, {
            hideLoading()
            val token = "Bearer " + it.data.token
            ConfigUtils.getInstance().saveToken(token)
            ConfigUtils.getInstance().saveUserName(it.data.username)
            ConfigUtils.getInstance().saveUserId(it.data.id.toInt())
            ConfigUtils.getInstance().savePhoneNumber(it.data.phone_number)
            ConfigUtils.getInstance().savePlanId(it.data.subscription_plan_id)
            // When the end date is null nothing is written, so any previously saved plan date is
            // left as it was.
            if (it.data.subscription_end_date != null) {
                ConfigUtils.getInstance().savePlanDate(it.data.subscription_end_date)
            }
            val intent = MainActivity.newIntent(this, "")
            startActivity(intent)
            // Finishing removes the sign-up screen so Back from MainActivity does not return to
            // it.
            finish()

        })

        mViewModel.mErrorLD.observe(this, {
            // Clears the loading state that onClick showed before calling signUp.
            hideLoading()
            showPromptDialog(it)
        })

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvLogin -> {
                val intent = SignInActivity.newIntent(this)
                startActivity(intent)
            }
            R.id.button -> {
                // Checks run in order and only the first failure is reported; with both password
                // fields empty the user sees only "Enter Password". The match check compares exact
                // strings, so "abc" and "abc " differ.
                if (etName.text?.length == 0) {
                    showPromptDialog("Enter user name")
                } else if (etPassword.text?.length == 0) {
                    showPromptDialog("Enter Password")
                } else if (etConfirmPassword.text?.length == 0) {
                    showPromptDialog("Enter confirm password")
                } else if (etPassword.text.toString() != etConfirmPassword.text.toString()) {
                    showPromptDialog("password doesn't match")
                } else {
                    showLoading()
                    mViewModel.signUp(etName.text.toString(), etPassword.text.toString(),
                            phoneNumber, verifyKey)
                }
            }
        }
    }
}

/*
 * Collects a name, phone number and password on a sign-up form, checks them locally, and passes
 * them to SignUpViewModel for a direct registration. onCreate inflates the layout. setUpUI then
 * sets up the toolbar, gets the view model, wires the form, and finally calls observe, which must
 * come after the view model exists because it subscribes to its LiveData. A successful response
 * stores the token and user details through ConfigUtils and replaces this screen with
 * MainActivity. A failed response or an error shows a dialog, and either observer hides the
 * loading indicator that was shown on submit.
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
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.SignUpViewModel
import com.google.android.material.textfield.TextInputEditText

class DirectSignUpActivity : BaseActivity(), View.OnClickListener {

    private lateinit var etPassword: TextInputEditText
    private lateinit var etConfirmPassword: TextInputEditText
    private lateinit var etName: EditText
    private lateinit var etPhone: EditText

    private lateinit var mViewModel: SignUpViewModel

    companion object {
        const val KEY_PHONE_NUMBER = "phone-number"
        const val KEY_VERIFY_KEY = "verify-key"
        const val KEY_SIGN_UP = "sign-up"


        /**
         * Takes no extras, unlike ForgotPasswordActivity.newIntent.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, DirectSignUpActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        setUpUI()
    }

    private fun setUpUI() {

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The non-null assertion relies on setSupportActionBar just above having installed the
        // toolbar as the action bar.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title = ""


        // Scoped to this activity, so the same view model instance and its LiveData survive a
        // configuration change.
        mViewModel = ViewModelProviders.of(this).get(SignUpViewModel::class.java)


        // All form controls sit inside the included icSignUpForm view, so they are looked up from
        // it rather than from the activity root.
        val icSignUpForm = findViewById<View>(R.id.icSignUpForm)
        val tvLogin = icSignUpForm.findViewById<TextView>(R.id.tvLogin)
        tvLogin.setOnClickListener(this)

        val btnLogin = icSignUpForm.findViewById<Button>(R.id.btnLogin)
        btnLogin.setOnClickListener(this)

        etName = icSignUpForm.findViewById(R.id.etName)
        etPhone = icSignUpForm.findViewById(R.id.etPhone)
        // Forced visible because onClick requires a phone number before submitting.
        etPhone.visibility = View.VISIBLE
        etPassword = icSignUpForm.findViewById(R.id.tiePassword)
        etConfirmPassword = icSignUpForm.findViewById(R.id.tieConfirmPassword)

        observe()
    }


    /**
     * The up arrow acts like back, and other items return false so the framework keeps handling
     * them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return false
        }
    }


    private fun observe() {
        mViewModel.mDirectResponseLD.observe(this, Observer {
            hideLoading()
            if (it.success) {

                // The token is stored with the Bearer prefix already applied, so a token of abc is
                // saved as "Bearer abc".
                val token = "Bearer " + it.data.token
                ConfigUtils.getInstance().saveToken(token)

                ConfigUtils.getInstance().saveUserName(it.data.username)
                ConfigUtils.getInstance().saveUserId(it.data.id.toInt())
                ConfigUtils.getInstance().savePhoneNumber(it.data.phone_number)
                ConfigUtils.getInstance().savePlanId(it.data.subscription_plan_id)
                // The end date is saved only when present, so a null leaves any previously stored
                // plan date untouched.
                if (it.data.subscription_end_date != null)
                ConfigUtils.getInstance().savePlanDate(it.data.subscription_end_date)

                val intent = MainActivity.newIntent(this@DirectSignUpActivity,"")
                startActivity(intent)
                // Finishing removes the sign-up screen, so pressing back in MainActivity does not
                // return here.
                finish()

            } else {
                showCustomDialog(this@DirectSignUpActivity, "Registration", it.message)
            }
        })

        // Errors also clear the loading state so the form can be submitted again.
        mViewModel.mErrorLD.observe(this, Observer {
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
            R.id.btnLogin -> {
                // Checks run in field order and stop at the first failure, so only one prompt
                // appears; with both name and phone empty, only "Enter user name" is shown.
                if (etName.text?.length == 0) {
                    showPromptDialog("Enter user name")
                } else if (etPhone.text?.length == 0) {
                    showPromptDialog("Enter Phone Number")
                } else if (etPassword.text?.length == 0) {
                    showPromptDialog("Enter Password")
                } else if (etConfirmPassword.text?.length == 0) {
                    showPromptDialog("Enter confirm password")
                } else if (etPassword.text.toString() != etConfirmPassword.text.toString()) {
                    showPromptDialog("password doesn't match")
                } else {
                    showLoading()
                    // Arguments go in the order name, password, phone.
                    mViewModel.directSignUp(etName.text.toString(), etPassword.text.toString(), etPhone.text.toString())
                }
            }
        }
    }

}

/*
 * Collects the current, new and confirm passwords, checks them on the device, then hands them to
 * ResetPasswordViewModel. Results come back through two LiveData streams that observe() subscribes
 * to. On success the app opens MainActivity and closes this screen, and any failure is shown in a
 * dialog. setUpUI must run after setContentView, because it looks up the toolbar and the reset
 * button in that layout.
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
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ResetPasswordViewModel
import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mViewModel: ResetPasswordViewModel

    companion object {
        fun newIntent(context: Context) : Intent {
            return Intent(context, ResetPasswordActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        setUpUI()
    }

    // Returns true only for the toolbar's up arrow, which acts like Back. Other items return
    // false, so they fall through to default handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    private fun setUpUI() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // It is safe to assume the action bar exists here, because setSupportActionBar has just
        // installed it.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title =""

        // Scoped to this activity, so the same ViewModel instance survives configuration changes.
        mViewModel = ViewModelProviders.of(this).get(ResetPasswordViewModel::class.java)

        btnReset.setOnClickListener(this)

        observe()
    }

    private fun observe() {
        // Observing with this activity as the lifecycle owner means callbacks stop when it is
        // destroyed.
        mViewModel.mResponseLD.observe(this, Observer {
            hideLoading()
            if (it.success) {
                //reset successfully
                val intent = MainActivity.newIntent(this,"")
                startActivity(intent)
                // finish() removes this screen from the back stack, so Back from MainActivity does
                // not return here.
                finish()
            }
            else {
                val title = getString(R.string.failed_to_reset_password)
                showCustomDialog(this,title, it.message)
            }
        })

        // The error stream delivers a plain message string, which is shown as the dialog body.
        mViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            val title = getString(R.string.failed_to_reset_password)
            showCustomDialog(this,title,it)
        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnReset -> {
                val title = getString(R.string.failed_to_reset_password)

                val currentPassword = tiePassword.text.toString()
                val newPassword = tieNewPassword.text.toString()
                val confirmPassword = tieConfirmPassword.text.toString()
                //validate
                if (currentPassword.isEmpty()) {
                    showCustomDialog(this,title,"Current Password cannot be empty")
                }
                else if (newPassword.isEmpty()) {
                    showCustomDialog(this,title,"New Password cannot be empty")
                }
                else if (confirmPassword.isEmpty()) {
                    showCustomDialog(this,title,"Confirm Password cannot be empty")
                }
                else if (confirmPassword != newPassword) {
                    showCustomDialog(this,title,"Password doesn't match")
                }
                else {
                    //call view model function to reset password
                    mViewModel.resetPassword(currentPassword, newPassword, confirmPassword)
                }
            }
        }
    }
}

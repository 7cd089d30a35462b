/*
 * Shows a progress dialog that subclasses open and close around work. It also shows OK-only alert
 * dialogs for messages. The isLoading flag pairs showLoading with hideLoading: repeated calls to
 * either one do nothing until the other runs, so only one progress dialog is open at a time.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.app.ProgressDialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity with the same dialog and loading helpers as BaseFragment.
 */
open class BaseActivity : AppCompatActivity() {

    private var mProgressBar: ProgressDialog? = null
    protected var isLoading = false

    protected fun showLoading() {
        if (!isLoading) {
            mProgressBar = ProgressDialog.show(this, "", "loading...")
            mProgressBar?.show()
            isLoading = true
        }
    }

    protected fun hideLoading() {
        if (isLoading) {
            // The dialog may no longer be showing; isLoading is cleared anyway, so the next
            // showLoading builds a new one.
            if (mProgressBar?.isShowing == true) {
                mProgressBar!!.dismiss()
            }
            isLoading = false
        }
    }

    protected fun showPromptDialog(errorMsg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
        builder.create().apply {
            this.setMessage(errorMsg)
            this.show()
        }
    }

    /**
     * OK runs onOk, when given, before dismissing.
     */
    protected fun showCustomDialog(context: Context, title: String, message: String, onOk: (() -> Unit)? = null) {
        // The dialog is built on the passed context rather than on this activity, so the caller
        // chooses where it appears.
        val builder = AlertDialog.Builder(context)
        builder.setPositiveButton("OK") { dialog, _ -> onOk?.invoke(); dialog.dismiss() }
        builder.create().apply {
            this.setTitle(title)
            this.setMessage(message)
            this.show()
        }
    }
}

/*
 * Base Fragment that treats each observed String value as an error message and gives subclasses
 * loading and confirmation dialogs. Each observed value goes to displayErrorMsg, which does
 * nothing until a subclass overrides it. The isLoading flag guards the progress dialog, so
 * repeated showLoading calls keep a single dialog open until hideLoading clears it. The odd and
 * over/under dialogs run the function they are given only when OK is pressed; Cancel just closes
 * them.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import kotlin.reflect.KFunction1
import kotlin.reflect.KFunction2
import me.zalvivan.mdetect.MDetect

open class BaseFragment : Fragment(),Observer<String>{

    private var mProgressBar: ProgressDialog? = null
    protected var isLoading = false

    /**
     * The non-null assertion means a null value throws here instead of reaching displayErrorMsg.
     */
    override fun onChanged(t: String?) {
        displayErrorMsg(t!!)
    }

    protected open fun displayErrorMsg(errorMsg:String){

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! throws if the fragment has no context at this point.
        MDetect.init(context!!)
    }

    protected open fun setupUI(){

    }

    protected open fun observe(){

    }

    /**
     * Does nothing while isLoading is true, so only the first of several calls shows a dialog;
     * each must be paired with hideLoading.
     */
    protected fun showLoading() {
        if (!isLoading) {
            mProgressBar = ProgressDialog.show(context, "", "loading...")
            mProgressBar?.show()
            isLoading = true
        }

    }

    protected fun showLoading(message: String) {
        if (!isLoading) {
            mProgressBar = ProgressDialog.show(context, "", message)
            mProgressBar?.show()
            isLoading = true
        }

    }

    /**
     * isLoading is reset even when the dialog is already gone, so the next showLoading call can
     * show it again.
     */
    protected fun hideLoading() {
        if (isLoading) {
            if (mProgressBar != null) {
                if (mProgressBar!!.isShowing) {
                    mProgressBar!!.dismiss()
                }
            }
            isLoading = false
        }

    }

    protected fun showPromptDialog(errorMsg:String){
        val builder = AlertDialog.Builder(context!!)
        builder.setPositiveButton("OK"){dialog, _ ->  dialog.dismiss()}
        builder.create().apply {
            this.setMessage(errorMsg)
            this.show()

        }

    }

    /**
     * OK calls playOdd with selectedTeamId and then dismisses; Cancel only dismisses.
     */
    protected fun showOddDialog(errorMsg: String, playOdd: KFunction1<Int, Unit>,selectedTeamId : Int){
        val builder = AlertDialog.Builder(context!!)
        builder.setPositiveButton("OK"){dialog, _ ->  playOdd.invoke(selectedTeamId);dialog.dismiss()}
        builder.setNegativeButton("Cancel"){dialog, _ ->  dialog.dismiss()}
        builder.create().apply {
            this.setMessage(errorMsg)
            this.show()
        }
    }

    /**
     * OK passes over and then under, in that order, to playOverUnder before dismissing.
     */
    protected fun showOverUnderDialog(errorMsg: String, playOverUnder: KFunction2<String, String, Unit>,over: String,under: String){
        val builder = AlertDialog.Builder(context!!)
        builder.setPositiveButton("OK"){dialog, _ ->  playOverUnder.invoke(over,under);dialog.dismiss()}
        builder.setNegativeButton("Cancel"){dialog, _ ->  dialog.dismiss()}
        builder.create().apply {
            this.setMessage(errorMsg)
            this.show()
        }
    }


}

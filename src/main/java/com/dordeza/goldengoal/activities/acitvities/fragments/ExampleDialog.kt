/*
 * Shows a full-screen dialog that asks DetermineViewModel for ad details while its view is built,
 * and loads the returned thumbnail into ivADS once a successful answer arrives. display creates an
 * instance and shows it under TAG. The style set in onCreate and the window animation set in
 * onStart shape how the dialog appears.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel
import kotlinx.android.synthetic.main.ads_full_screen.view.*

class ExampleDialog : DialogFragment() {

    private lateinit var toolbar: Toolbar

    private lateinit var mView: View
    private lateinit var mViewModel: DetermineViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the full-screen theme without an action bar is in place before the
        // dialog window is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // The dialog exists only once the fragment is shown, hence the null check; its window
            // gets a slide animation.
            dialog.window!!.setWindowAnimations(R.style.AppTheme_Slide)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        mView = inflater.inflate(R.layout.ads_full_screen, container, false)

        mViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)
        // The request goes out before observe is called; LiveData still delivers a value that is
        // already set once the observer becomes active.
        mViewModel.getEstimateDetailADs()
        observe()

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setUpUI() {
    }

    fun observe() {
        // Observed with the fragment as owner; answers with success false change nothing on
        // screen.
        mViewModel.mResponseEstimateDetailADSLD.observe(this, Observer {
            if (it.success) {
                Glide.with(mView)
                    .load("https://media.example/storage" + it.data.thumb320x480)
                    .placeholder(R.drawable.golden_logo)
                    .into(mView.ivADS)
            }
        })
    }

    companion object {
        const val TAG = "example_dialog"

        /**
         * Returns the shown instance so the caller can keep it or dismiss it.
         */
        fun display(fragmentManager: FragmentManager): ExampleDialog {
            val exampleDialog = ExampleDialog()
            exampleDialog.show(fragmentManager, TAG)
            return exampleDialog
        }
    }
}

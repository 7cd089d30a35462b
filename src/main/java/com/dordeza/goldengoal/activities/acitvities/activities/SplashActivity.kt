/*
 * Shows an animated full-screen splash, logs the app's signing-certificate hashes and requests
 * server settings. The settings response stores the OTP-service flag and server version in
 * ConfigUtils, then compares that version with BuildConfig.VERSION_CODE. A newer server version
 * raises a force-update dialog whose action opens a web page and ends the process; otherwise a
 * background thread waits and then opens MainActivity. A failed or unsuccessful settings call
 * shows a "Setting Error" dialog and the splash stays on screen.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import com.dordeza.goldengoal.BuildConfig
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.LoginViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.SettingViewModel
import com.google.firebase.analytics.FirebaseAnalytics

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {
    /**
     * Assigned only on the continue path of the settings observer; reading it before then throws
     * because it is lateinit.
     */
    lateinit var splashThread: Thread
    private lateinit var mViewModel: LoginViewModel
    private lateinit var mSettingViewModel: SettingViewModel
    private lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        supportActionBar!!.hide()
        analytics = FirebaseAnalytics.getInstance(this)
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mSettingViewModel = ViewModelProviders.of(this).get(SettingViewModel::class.java)
        // Logs the hash of each app signing certificate
        try {
            // Both lookup failures are swallowed so the splash continues even when no hash can be
            // logged.
            val info: PackageInfo = packageManager.getPackageInfo("com.dordeza.goldengoal",
                    PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                // The "SHA" algorithm name selects SHA-1; Base64.DEFAULT appends a line break to
                // each logged value.
                val md: MessageDigest = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val topAnimation: Animation = AnimationUtils.loadAnimation(this,
                R.anim.top_to_bottom_animation)
        val bottomAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.bottom_anim)
        val topImage: ImageView = findViewById(R.id.ivGoldenWaveOne)
        topImage.animation = topAnimation
        val logo: ImageView = findViewById(R.id.ivLogo)
        logo.animation = bottomAnimation
        // Observers are registered before getSetting issues the request.
        observe()
        getSetting()
    }


    override fun onStop() {
        super.onStop()
        // Thread.interrupted() reads and clears the interrupted status of the calling thread,
        // which here is the main thread.
        Thread.interrupted()
    }

    override fun onPause() {
        super.onPause()
        Thread.interrupted()
    }

    private fun login() {

    }

    private fun getSetting() {
        mSettingViewModel.getSetting()
    }

    private fun observe() {
        mSettingViewModel.mResponseLD.observe(this, {
            if (it.success) {
                // Only the exact string "0" turns the OTP service off; any other value, including
                // an empty string, turns it on.
                val isOtpServiceOff = it.data.is_active_otp_service == "0"
                if (isOtpServiceOff) {
                    ConfigUtils.getInstance().setActiveOTPService(false)
                } else {
                    ConfigUtils.getInstance().setActiveOTPService(true)
                }
                // An empty version neither saves a version nor starts navigation, so the splash
                // remains on screen.
                if (it.data.version.isNotEmpty()) {
                    ConfigUtils.getInstance().setVersionNumber(it.data.version)
                    when {
                        // Versions above this build's VERSION_CODE, 14, force an update: "15"
                        // blocks the app and "14" continues. toInt() throws on a non-numeric version.
                        it.data.version.toInt() > BuildConfig.VERSION_CODE -> {
                            showCustomDialog(
                                    this@SplashActivity,
                                    "Force Update",
                                    "You need to download latest app on golden goal website"
                            ) {
                                // The dialog callback runs openWebLink, which also closes the app.
                                openWebLink("https://www.app-download.example/")
                            }
                        }
                        else -> {
                            // Waits 2000 ms off the main thread. The finally block still opens
                            // MainActivity and finishes the splash if the sleep is interrupted,
                            // unless the user has left the splash by then.
                            splashThread = Thread(Runnable {
                                try {
                                    try {
                                        Thread.sleep(2000)
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    }
                                } finally {
                                    // Skips navigation if the splash is already finishing, for
                                    // example after the user pressed Back during the wait.
                                    if (!isFinishing) {
                                        val mainIntent = Intent(applicationContext, MainActivity::class.java)
                                        startActivity(mainIntent)
                                        finish()
                                    }
                                    Thread.interrupted()
                                }

                            })
                            splashThread.start()

                        }
                    }
                }
            } else showCustomDialog(this@SplashActivity, "Setting Error", it.message)
        })

        mSettingViewModel.mErrorLD.observe(this, {
            // The error LiveData carries a plain message string, shown directly as the dialog
            // text.
            showCustomDialog(this@SplashActivity, "Setting Error", it)
        })
    }

    fun openWebLink(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
        // finishAffinity closes every activity in this task below and including the splash, then
        // exitProcess(0) ends the process so the current build cannot keep running.
        this.finishAffinity()
        exitProcess(0)
    }

}

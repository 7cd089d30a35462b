/*
 * Signs a user in to the app's backend either with a typed user name and password or through the
 * Facebook login button, and opens MainActivity once a session token is stored. The password path
 * goes from the sign-up button through LoginViewModel. The Facebook path goes through the SDK
 * callback, then a Graph "me" request, then RegisterViewModel's fbRegister. Both view models
 * report back through LiveData observed in observe(), whose success handlers persist the token,
 * user id and profile id in ConfigUtils. A side path asks for READ_PHONE_STATE to read the IMEI
 * and recovers from a denial with Snackbar prompts.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.LoginRequest
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.LoginViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.RegisterViewModel
import com.google.android.material.snackbar.Snackbar

import java.util.UUID

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {


    // Stays empty until getImei reads it, so the summary string shows a blank IMEI before
    // permission is granted.
    private var imei: String=""
    // Request code that onRequestPermissionsResult matches to recognise the phone-state permission
    // reply.
    private val REQUEST_READ_PHONE_STATE: Int = 1000
    // Reassigned by each prompt; the click listeners dismiss whichever Snackbar is current.
    private lateinit var mSnackbar: Snackbar
    // Holds Settings.Secure.ANDROID_ID, set in onCreate; reading it earlier throws because it is
    // lateinit.
    private lateinit var device: String
    private lateinit var mViewModel: LoginViewModel
    private lateinit var mRegisterViewModel: RegisterViewModel


    // Receives the reply to the request made in getImei or in the retry prompt.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only REQUEST_READ_PHONE_STATE is handled; replies for any other code are ignored.
        when (requestCode) {
            REQUEST_READ_PHONE_STATE ->
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // Permission is now granted, so this call to getImei actually reads the IMEI,
                    // provided both fields are filled.
                    Toast.makeText(this, "IMEI:" + getImei() + " , device:" + device, Toast.LENGTH_LONG)
                        .show()
                    // An empty user name stops here, and an empty password only shows an error;
                    // MainActivity opens only when both fields have text.
                    if (etUserName.text.isNullOrEmpty()) {
                        etUserName.error = "Enter User Name"
                        return
                    } else if (etPassword.text.isNullOrEmpty()) {
                        etPassword.error = "Enter password"
                    } else {
                        startActivity(MainActivity.newIntent(this, ""))
                    }

                } else {
                    // shouldShowRequestPermissionRationale returns false when the system will no
                    // longer show the dialog (for example after "don't ask again"), so only the
                    // settings screen can grant it; otherwise asking again can still work.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(
                            permissions[0]
                        )
                    ) {
                        showGoToSettingsPrompt("READ PHONE STATE")
                    } else {
                        showRetryPermissionPrompt("READ PHONE STATE")
                    }
                }
        }
    }

    // Reads the IMEI when the form is filled in and the permission is granted, and returns a summary of the device and form fields
    private fun getImei(): String {

        // Both IMEI sources are properties of this TelephonyManager.
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (etUserName.text.isNullOrEmpty()) {
            etUserName.error = "Enter User Name"

        } else if (etPassword.text.isNullOrEmpty()) {
            etPassword.error = "Enter password"
        } else {
            // Without the permission the IMEI is not read on this call; the request is sent, and
            // the answer arrives later in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // API 26 and newer expose the imei property; older releases only offer deviceId.
                imei = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    telephonyManager.imei
                else
                    telephonyManager.deviceId
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(Manifest.permission.READ_PHONE_STATE),
                    REQUEST_READ_PHONE_STATE
                )
            }


        }
        // Built even when validation fails or permission is missing, in which case imei keeps its
        // previous value, initially empty.
        return "IMEI : ${imei} deviceId:${device} username: ${etUserName.text}"
    }
    // Opens this app's system details screen, where the user can switch the permission on by hand.
    private fun goToDeviceSettings(context: Context){
        val intent= Intent()
        intent.action=Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data=Uri.parse("package:${context.packageName}")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    private fun showGoToSettingsPrompt(message: String){
        // LENGTH_INDEFINITE keeps the prompt visible until its action is tapped.
        mSnackbar=Snackbar.make(clLogin, "Please allow $message permission.", Snackbar.LENGTH_INDEFINITE)

        mSnackbar.setAction("settings",object :View.OnClickListener{
            override fun onClick(v: View?) {
                mSnackbar.dismiss()
                goToDeviceSettings(applicationContext)
                // The login screen closes after settings open, so the user does not come back to
                // the same prompt.
                finish()
            }

        })

        mSnackbar.show()
    }
    private fun showRetryPermissionPrompt(message: String){
        mSnackbar=Snackbar.make(clLogin, "Please allow $message permission.", Snackbar.LENGTH_INDEFINITE)

        mSnackbar.setAction("OK",object :View.OnClickListener{
            override fun onClick(v: View?) {
                mSnackbar.dismiss()

                // Only the "READ PHONE STATE" label asks again; any other message just dismisses
                // the Snackbar.
                when(message){
                    "READ PHONE STATE"->{
                        ActivityCompat.requestPermissions(
                            this@LoginActivity,
                            arrayOf<String>(Manifest.permission.READ_PHONE_STATE),
                            REQUEST_READ_PHONE_STATE
                        )
                    }

                }
            }
        })
        mSnackbar.show()
    }
    // Created in onCreate and fed by onActivityResult; the login button's callback fires only
    // through it.
    private lateinit var callbackManager: CallbackManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        callbackManager = CallbackManager.Factory.create()
        // Only the public profile permission is requested; the email permission is not requested.
        btnFbLogin.setReadPermissions(PUBLIC_PROFILE)
        btnFbLogin.registerCallback(callbackManager,object:FacebookCallback<LoginResult>{
            override fun onSuccess(result: LoginResult?) {
                Toast.makeText(this@LoginActivity, "Success",Toast.LENGTH_LONG).show()
                // result!! throws if the SDK passes null; the block runs only when an access token
                // is present.
                result!!.accessToken?.let {
                    mFbId=result.accessToken.userId.toString()
                    graphLoginRequest(it, result.accessToken.userId.toString())
                }

            }

            override fun onCancel() {
                Toast.makeText(this@LoginActivity, "Cancel",Toast.LENGTH_LONG).show()
            }

            override fun onError(error: FacebookException) {
                Toast.makeText(this@LoginActivity, "Error",Toast.LENGTH_LONG).show()
            }
        })
        // Both view models must exist before observe() below, because it reads their lateinit
        // fields.
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mRegisterViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        device = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val createAccountText = SpannableString(getString(R.string.does_not_have_an_acc))
        val createAccountSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Toast.makeText(this@LoginActivity, "click", Toast.LENGTH_LONG).show()
            }

            // super applies the link colour and underline, then the colour is replaced with white
            // and the underline stays.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.WHITE
            }
        }

        // Only characters 25 to 38 of the string resource are clickable, so the resource must be
        // at least 39 characters long or setSpan throws.
        createAccountText.setSpan(createAccountSpan, 25, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvCreateAcc.text = createAccountText
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        tvCreateAcc.movementMethod=LinkMovementMethod.getInstance()
        observe()
        // The request pairs the typed credentials with fixed values; the result arrives
        // asynchronously through the observer registered above.
        btnSignUp.setOnClickListener {
            login(
                LoginRequest(
                    etUserName.text.toString(),
                    etPassword.text.toString(),
                    "password",
                    2,
                    "YOUR_CLIENT_SECRET"
                )
            )

        }

    }

    fun observe() {
        // A successful response opens MainActivity only when data.isAuthorize is true; success
        // without authorisation does nothing.
        mViewModel.mResponseLD.observe(this, Observer { res ->
            if (res.success) {
                if (res.data.isAuthorize) {
                    // The stored token already carries the "Bearer " scheme prefix.
                    ConfigUtils.getInstance().saveToken("Bearer ${res.data.token}")
                    ConfigUtils.getInstance().saveUserId(res.data.user_id)
                    ConfigUtils.getInstance().saveProfileId(res.data.profile_id)
                    startActivity(MainActivity.newIntent(this@LoginActivity, ""))
                }
            } else {
                // The failure message includes the response's end_date and the profile id saved
                // from an earlier sign-in.
                showPromptDialog(
                    "${res.message} :${res.data.end_date} connect to Golden goal with ${ConfigUtils.getInstance().loadProfileId()}"
                )
            }


        })
        // Unlike the login observer, a successful Facebook registration stores the session without
        // checking isAuthorize.
        mRegisterViewModel.mResponseLD.observe(this, Observer { res ->
            if (res.success) {

                ConfigUtils.getInstance().saveToken("Bearer ${res.data.token}")
                ConfigUtils.getInstance().saveUserId(res.data.user_id)
                ConfigUtils.getInstance().saveProfileId(res.data.profile_id)
                startActivity(MainActivity.newIntent(this@LoginActivity, ""))

            } else {
                showPromptDialog(
                    "${res.message} :${res.data.end_date}"
                )
            }


        })
        // Only LoginViewModel's error stream is observed, so RegisterViewModel errors produce no
        // dialog here.
        mViewModel.mErrorLD.observe(this, Observer { err ->
            showPromptDialog(err)
        })
    }

    // Just forwards the request; the outcome is handled by the mResponseLD and mErrorLD observers.
    fun login(loginRequest: LoginRequest) {
        mViewModel.login(loginRequest)


    }

    private var mName: String=""
    private var mProfilePhoto: String=""
    // Set in the Facebook onSuccess callback; mName and mProfilePhoto are filled later by the
    // Graph callback.
    private var mFbId: String=""


    companion object {
        private val EMAIL = "email"
        private var PUBLIC_PROFILE = "public_profile"
        /**
         * Serves both as the SharedPreferences file name and as the key inside it.
         */
        private var PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
        /**
         * Held in the companion, so one cached value is shared by every LoginActivity instance in
         * the process.
         */
        private var uniqueID: String? = null
        fun newIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)

        }
    }

    @Synchronized
    fun id(context: Context): String? {
        // Only the first call reads storage; later calls return the cached value without touching
        // disk.
        if (uniqueID == null) {
            val sharedPrefs = context.getSharedPreferences(
                PREF_UNIQUE_ID, Context.MODE_PRIVATE
            )
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null)
            if (uniqueID == null) {
                // When nothing is stored, a random UUID is created and written with commit(),
                // which saves synchronously, so the same id comes back after a restart.
                uniqueID = UUID.randomUUID().toString()
                val editor = sharedPrefs.edit()
                editor.putString(PREF_UNIQUE_ID, uniqueID)
                editor.commit()
            }
        }
        return uniqueID
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the Facebook login screen's result to the SDK, which then calls onSuccess,
        // onCancel or onError above.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

    }
    // Fetches the Facebook profile and registers the user with its name and picture
    private fun graphLoginRequest(accessToken: AccessToken, fbId:String) {


        val request = GraphRequest.newMeRequest(
            accessToken,
            GraphRequest.GraphJSONObjectCallback { `object`, response ->

                try {
                    mName = `object`.getString("name")
                    // Built from fbId rather than read from the picture field of the response.
                    mProfilePhoto = "https://graph.facebook.com/" + fbId + "/picture?type=large"
                    // Both branches call fbRegister with the same arguments; the only difference
                    // is that a new or changed Facebook id, or a missing token, causes fbId to be
                    // saved first.
                    if(ConfigUtils.getInstance().loadFbId().length>0&&ConfigUtils.getInstance().loadFbId()==fbId&&ConfigUtils.getInstance().loadToken().length>0){
                        mRegisterViewModel.fbRegister(
                            mName,
                            fbId,
                            mProfilePhoto,
                                fbId
                        )
                    }else{
                        ConfigUtils.getInstance().saveFbId(fbId)
                        mRegisterViewModel.fbRegister(
                            mName,
                            fbId,
                            mProfilePhoto,
                                fbId
                        )
                    }

                } catch (e: Exception) {
                    // No profile came back (object is null or has no name): the sign-in failed.
                    e.printStackTrace()
                    Toast.makeText(this@LoginActivity, "Error",Toast.LENGTH_LONG).show()
                }
            })

        // Limits the Graph response to the listed fields, although only name is read in the
        // callback.
        val parameters = Bundle()
        parameters.putString(
            "fields",
            "id,name,link,email,gender,last_name,first_name,locale,timezone,updated_time,verified,picture.type(large)"
        )
        request.setParameters(parameters);
        // Returns at once; the callback above runs when the response arrives.
        request.executeAsync()
    }

}

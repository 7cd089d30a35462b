/*
 * Hosts the app's main screen, where a single container, flContainer, shows one fragment at a
 * time, swapped by a bottom navigation bar, a side drawer and the back key. Fragments are placed
 * with tags, and "Determine" is how the Home screen is recognized. onCreate checks Firebase, wires
 * the toolbar and drawer, creates the logout and profile view models and a
 * LiveScoreDayListPresenter, and hides the content behind an empty view while ConnectionLiveData
 * reports no connection. observe() registers the handlers that fill the drawer header, end the
 * session or show prompts, and only then is the profile fetched for a stored token. A phone call
 * goes through callPhone, which stores the number and asks for CALL_PHONE; the grant callback then
 * dials that stored number.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LogoutResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ProfileResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo
import com.dordeza.goldengoal.activities.acitvities.data.vo.LiveScoreDateVo
import com.dordeza.goldengoal.activities.acitvities.data.vo.MatchVo
import com.dordeza.goldengoal.activities.acitvities.delegates.GoalScoredDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.PhoneDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.VideoDelegate
import com.dordeza.goldengoal.activities.acitvities.fragments.*
import com.dordeza.goldengoal.activities.acitvities.mvp.presenters.LiveScoreDayListPresenter
import com.dordeza.goldengoal.activities.acitvities.mvp.views.LiveScoreDayListView
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.utils.ConnectionLiveData
import com.dordeza.goldengoal.activities.acitvities.viewmodel.LogoutViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ProfileViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

import de.hdodenhof.circleimageview.CircleImageView

import me.zalvivan.mdetect.Rabbit

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class MainActivity : BaseActivity(), GoalScoredDelegate, VideoDelegate, LiveScoreDayListView,
    NavigationView.OnNavigationItemSelectedListener, PhoneDelegate, EasyPermissions.PermissionCallbacks {

    /**
     * Becomes true the first time back is pressed on Home; while it stays true, a later back on
     * Home sends the task to the background instead of showing the exit dialog.
     */
    var doubleBackToExitPressedOnce = false
    private lateinit var mLogoutViewModel: LogoutViewModel
    private var mContext:Context? = null
    private lateinit var mProfileViewModel: ProfileViewModel
    /**
     * Stays empty unless the launching intent carries KEY_PROFILE.
     */
    private var mProfilePhoto:String = ""
    /**
     * Created in onCreate with this activity as its view, so presenter output arrives through the
     * LiveScoreDayListView methods below.
     */
    private lateinit var mPresenter: LiveScoreDayListPresenter

    //Highlight video embed URL
    private var urlString:String = ""

    // For Phone call
    private var mPhoneNo:String = ""

    /**
     * Remains null when no FirebaseApp is initialized or when getting the Analytics instance
     * throws.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // An empty list means the default app was never set up, and FirebaseApp.getInstance()
        // would then throw, so everything inside depends on this check.
        val firebaseApps = FirebaseApp.getApps(this)
        if (firebaseApps.isNotEmpty()) {
            Log.d("Firebase", "Firebase is initialized")

            // Get the default FirebaseApp instance
            val defaultApp = FirebaseApp.getInstance()

            // Log the project and app IDs
            Log.d("Firebase", "Project ID: ${defaultApp.options.projectId}")
            Log.d("Firebase", "App ID: ${defaultApp.options.applicationId}")

            // Initialize Analytics
            try {
                // A failure here is logged and leaves firebaseAnalytics null instead of crashing
                // onCreate.
                firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                Log.d("Firebase", "Analytics is initialized")
            } catch (e: Exception) {
                Log.e("Firebase", "Analytics initialization failed: ${e.message}")
            }
        } else {
            Log.e("Firebase", "Firebase is NOT initialized")
        }

        // Taps on drawer items are routed to onNavigationItemSelected in this class.
        findViewById<NavigationView>(R.id.drawerNavView).setNavigationItemSelectedListener(this)
        // Must run before the supportActionBar!! calls below, which would otherwise throw on a
        // null action bar.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (intent.hasExtra(KEY_PROFILE)) {
            // hasExtra only proves the key is present; the !! relies on the value being a non-null
            // String, as newIntent supplies it.
            mProfilePhoto = intent.getStringExtra(KEY_PROFILE)!!
        }

        supportActionBar!!.elevation = 0f
        // Together with the next line, this turns the toolbar's home button into a menu icon;
        // onOptionsItemSelected opens the drawer when it is tapped.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp)

        //Init ViewModel
        mLogoutViewModel = ViewModelProviders.of(this).get(LogoutViewModel::class.java)
        // ViewModelProviders.of(this) scopes both view models to this activity, so they and their
        // LiveData survive configuration changes.
        mProfileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        //Get Context
        mContext = this

        //Presenter
        mPresenter = LiveScoreDayListPresenter(this)
        // The presenter's onCreate runs before it is told that UI setup is finished.
        mPresenter.onCreate()
        mPresenter.onFinishSetupUiComponent()


        //Check Internet connection
        val connectionLiveData = ConnectionLiveData(this)
        // A null value is ignored, leaving whichever of the content and the empty view was last
        // shown.
        connectionLiveData.observe(this, object :Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                it?.let {
                    if (it) {
                        // Connected: the content is shown and the empty view is hidden.
                        // Disconnected: the reverse.
                        findViewById<ConstraintLayout>(R.id.clMainActivity).visibility = View.VISIBLE
                        findViewById<View>(R.id.emptyViewPods).visibility = View.GONE

                    } else {
                        findViewById<ConstraintLayout>(R.id.clMainActivity).visibility = View.GONE
                        findViewById<View>(R.id.emptyViewPods).visibility = View.VISIBLE

                    }
                }
            }
        })

        //Header View
        val headerView: View = findViewById<NavigationView>(R.id.drawerNavView).getHeaderView(0)
        headerView.findViewById<CircleImageView>(R.id.ivProfileNav).setOnClickListener {

        }

        findViewById<NavigationView>(R.id.drawerNavView).getHeaderView(0)
            .findViewById<TextView>(R.id.tvProfileNameNav).setOnClickListener {

        }

        // A non-empty stored token counts as signed in and opens the account profile; an empty one
        // opens sign-in.
        findViewById<ImageView>(R.id.ivProfile).setOnClickListener {
            if(ConfigUtils.getInstance().loadToken().isNotEmpty()){
                startActivity(AccountProfileActivity.newIntent(this))
            }else{
                startActivity(SignInActivity.newIntent(this))
            }
        }

        // savedInstanceState is null only on the first creation; after a recreation the
        // FragmentManager restores the current fragment, so Home and the dialog are not added a
        // second time.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.flContainer,
                    GoldenGoalDetermineFragment(),
                    "Determine"
                )
                .commit()
            // The item-selected listener is attached only further down, so this only highlights
            // Home and does not trigger a second replace.
            findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.home
            // ExampleDialog is shown together with the first Home screen, once per fresh start.
            ExampleDialog.display(supportFragmentManager)
        }

        //Check Language(Zawgyi)
        if (!ConfigUtils.getInstance().isUniCode()) {
            // Each of the three bottom-bar titles is read back, passed through Rabbit.uni2zg, and
            // written back when isUniCode() is false.
            val navigationView = findViewById<BottomNavigationView>(R.id.navigationView)
            navigationView.menu.findItem(R.id.home).title =
                Rabbit.uni2zg(navigationView.menu.findItem(R.id.home).title.toString())
            navigationView.menu.findItem(R.id.percent).title =
                Rabbit.uni2zg(navigationView.menu.findItem(R.id.percent).title.toString())
            navigationView.menu.findItem(R.id.kyayPyaung).title =
                Rabbit.uni2zg(navigationView.menu.findItem(R.id.kyayPyaung).title.toString())
        }

        // Each tab replaces flContainer with a new fragment instance and adds nothing to the back
        // stack; onBackPressed handles navigation back to Home instead.
        findViewById<BottomNavigationView>(R.id.navigationView).setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override
            fun onNavigationItemSelected(it: MenuItem): Boolean {
                when (it.itemId) {
                    // The "Determine" tag used here is what onBackPressed checks to decide whether
                    // Home is showing.
                    R.id.home ->  {
                        supportFragmentManager
                            .beginTransaction()
                            .replace(
                                R.id.flContainer,
                                GoldenGoalDetermineFragment(),
                                "Determine"
                            )
                            .commit()
                        return true
                    }
                    R.id.percent -> {
                        supportFragmentManager
                            .beginTransaction()
                            .replace(
                                R.id.flContainer,
                                PercentageFragment(),
                                "Percent"
                            )
                            .commit()
                        return true
                    }
                    R.id.kyayPyaung -> {
                        supportFragmentManager
                            .beginTransaction()
                            .replace(
                                R.id.flContainer,
                                PriceChangesFragment(),
                                "kyaypyaung"
                            )
                            .commit()

                        return true
                    }
                }
                // An unknown id returns false, so the bar does not mark that item as selected.
                return false
            }
        })

        // Handlers are registered before the profile request below is sent.
        observe()
        // With no stored token the user is a guest, and no profile is requested, so the drawer
        // header keeps its layout defaults.
        if (ConfigUtils.getInstance().loadToken().isNotEmpty())
            getProfile(ConfigUtils.getInstance().loadToken(), ConfigUtils.getInstance().loadUserId())

    }



    /**
     * Required by GoalScoredDelegate; tapping a goal does nothing here.
     */
    override fun onTapGoalScore(matchVo: MatchVo) {}
    override fun onTapVideo(highlightVideoVo: HighlightVideoVo) {
       val intent = Intent(this, HighlightVideoDetailsActivity::class.java)

      // The last video whose title contains "highlights", ignoring case, wins; without one the URL
      // is empty, not an earlier tap's. Every title must be non-null or the !! throws.
      urlString = ""
      highlightVideoVo.videos.forEach {
          if(it.title!!.toLowerCase().contains("highlights")) {
              urlString = it.embed
          }
      }


        if(urlString.isEmpty()){
            urlString = ""
        }

       // The URL is passed under AppConstants.VIDEO_URL, and it is an empty string when no title
       // matched.
       intent.putExtra(AppConstants.VIDEO_URL,urlString)
        startActivity(intent)
    }
    /**
     * Required callbacks that do nothing on this screen.
     */
    override fun onTapViewPager(image: Int) {}
    override fun displayLiveScoreList(liveScoreDateVo: List<LiveScoreDateVo>) {}
    /**
     * Presenter errors are shown as a long toast.
     */
    override fun displayErrorMsg(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        var fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.flContainer)
        // A fresh instance is built on every back press but used only when leaving a non-Home
        // screen.
        val determineFragment= GoldenGoalDetermineFragment()

        // The tag is the only check for the home screen, so only Home's replace may use the tag
        // "Determine". flContainer must already hold a fragment
        // here. Back from any other screen returns to Home instead of leaving.
        if (fragment!!.tag != "Determine") {
            fm.beginTransaction()
                .replace(
                    R.id.flContainer,
                    determineFragment,
                    "Determine"
                )
                .commit()
            findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.home
        } else {
            // moveTaskToBack(true) keeps this activity alive in the background instead of
            // finishing it.
            if (doubleBackToExitPressedOnce) {
                moveTaskToBack(true)
                return;
            }
                this.doubleBackToExitPressedOnce = true

            //For Exit Alert
            val builder = AlertDialog.Builder(this)
            // Set the alert dialog title
            builder.setTitle("Confirm Exit")
            builder.setMessage("Are you sure you want to exit?")

            // Yes finishes the activity; the posted reset of the flag runs 2000 ms later on the
            // main looper.
            builder.setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener
            {
                ///Change Double back to exit pressed once
                dialog, which ->
                val handler = Handler()
                handler.postDelayed({
                    doubleBackToExitPressedOnce = false
                },2000)
                finish()

            })
            // No only dismisses the dialog, and doubleBackToExitPressedOnce stays true, so the
            // next back press on Home moves the task to the background.
            builder.setNegativeButton(android.R.string.no)
            { _, _ ->
            // Donothing
            }
            builder.show()
        }
    }

    /**
     * Drawer items repeat the bottom bar's fragment switches with the same tags; the other screens
     * fall through, so every item closes the drawer and reports the event as handled.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Built on each call but used only by the home branch.
        val determineFragment= GoldenGoalDetermineFragment()
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        when (menuItem.itemId) {
            R.id.kyayPyaung -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.flContainer,
                        PriceChangesFragment(),
                        "kyaypyaung"
                    )
                    .commit()
                drawerLayout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.contact_us -> {
                startActivity(ContactUsActivity.newIntent(this,AppConstants.CONTACT_URL))
                drawerLayout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.home -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.flContainer,
                        determineFragment,
                        "Determine"
                    )
                    .commit()
                drawerLayout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.percent -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.flContainer,
                        PercentageFragment(),
                        "Percent"
                    )
                    .commit()
                drawerLayout.closeDrawer(GravityCompat.START)
                return true
            }
            // These one-line branches do not return, so they reach the shared drawer close and
            // return true at the end.
            R.id.ranking -> supportFragmentManager.beginTransaction().replace(R.id.flContainer, ChampionShipFragment(), "Ranking").commit()
            R.id.highlight -> supportFragmentManager.beginTransaction().replace(R.id.flContainer, HighlightVideoFragment(), "Highlight").commit()
            R.id.payment -> supportFragmentManager.beginTransaction().replace(R.id.flContainer, PaymentFragment(), "Payment").commit()
            R.id.tips -> supportFragmentManager.beginTransaction().replace(R.id.flContainer, TipFragment(), "Tips").commit()
            R.id.tomorrow -> supportFragmentManager.beginTransaction().replace(R.id.flContainer, TomorrowDetermineFragment(), "Tomorrow").commit()
            R.id.yesterday -> supportFragmentManager.beginTransaction().replace(R.id.flContainer, YesterdayDetermineFragment(), "Yesterday").commit()
            // The calculator item opens the Test activity instead of swapping a fragment.
            R.id.calculator -> startActivity(Intent(this, Test::class.java))
            // Logs out with the stored token; the outcome arrives through the logout observers
            // registered in observe().
            R.id.logout -> logout(ConfigUtils.getInstance().loadToken())
        }

        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Delegates to the view model; the result comes back asynchronously through mResponseLD or
     * mErrorLD.
     */
    fun logout(token: String) {
        mLogoutViewModel.logout(token)
    }

    fun observe() {
        // On success the session is cleared, so a later loadToken() returns no token, then this
        // activity closes and the login screen opens; on failure only the server message is shown.
        mLogoutViewModel.mResponseLD.observe(this, object :Observer<LogoutResponse> {
            override fun onChanged(it: LogoutResponse) {
                if (it.success) {
                    ConfigUtils.getInstance().clearSession()
                    Toast.makeText(this@MainActivity, it.message, Toast.LENGTH_SHORT).show()
                    finish()
                    startActivity(LoginActivity.newIntent(this@MainActivity))
                } else {
                    Toast.makeText(this@MainActivity, it.message, Toast.LENGTH_SHORT).show()
                }

            }

        })

        // Request-level logout errors are shown in a prompt dialog, not a toast.
        mLogoutViewModel.mErrorLD.observe(this, object :Observer<String> {
            override fun onChanged(it: String) {
               showPromptDialog(it)
            }

        })


        // On success the drawer header shows username, end_date and profile_id; on failure the
        // server message is shown in a prompt dialog.
        mProfileViewModel.mResponseLD.observe(this, object :Observer<ProfileResponse> {
            override fun onChanged(it: ProfileResponse) {
                if (it.success) {
                    // The header is in the window only after the drawer is first laid out.
                    val header = findViewById<NavigationView>(R.id.drawerNavView).getHeaderView(0)
                    //Name
                    header.findViewById<TextView>(R.id.tvProfileNameNav).text = it.data.username
                    //Expire Date
                    header.findViewById<TextView>(R.id.tvExpireNav).text = it.data.end_date

                    header.findViewById<TextView>(R.id.tvProfileId).text = it.data.profile_id


                    //Profile Photo
                    Glide.with(this@MainActivity)
                        .load(AppConstants.BASE_IMAGE_URL+it.data.profile_photo)
                        .placeholder(R.drawable.golden_profile_3)
                        .into(header.findViewById<CircleImageView>(R.id.ivProfileNav))



                } else {
                    showPromptDialog(it.message)
                }

            }

        })

        // Request-level profile errors go to the same prompt dialog as logout errors.
        mProfileViewModel.mErrorLD.observe(this, object :Observer<String> {
            override fun onChanged(it: String) {
                showPromptDialog(it)
            }

        })
    }

    //Toolbar icon click
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's menu icon set in onCreate; tapping it opens the
        // drawer from the left, and any other item is reported as not handled.
        return when (item.itemId) {
            android.R.id.home -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.LEFT)
                true
            }
            else -> false
        }
    }

    //Check Profile
    fun getProfile(token: String, userId: Int) {
        // The result is delivered to the profile observers registered in observe().
        mProfileViewModel.profile(token,userId)

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial ("don't ask again") sends the user to the app settings screen;
        // an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // ACTION_CALL dials immediately and needs CALL_PHONE; the number is the one stored by the
        // most recent callPhone, and requestCode is not checked.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:"+mPhoneNo)
        startActivity(intent)
    }

    //Permission
    private fun requestPermission() {
        // If the permission is already granted, EasyPermissions reports the grant straight to
        // onPermissionsGranted, so the call still goes through; otherwise the rationale dialog and
        // system prompt come first.
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, RC_CALL_PHONE, Manifest.permission.CALL_PHONE)
                .setRationale(R.string.payment_name).setPositiveButtonText("ok").setNegativeButtonText("cancel").build()
        )
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this)
    }

    override fun callPhone(phoneNo: String) {
        // The number must be stored before the request, because the grant callback reads it from
        // this field and not from a parameter.
        mPhoneNo = phoneNo
        requestPermission()
    }

    companion object {
        const val KEY_PROFILE = "profile"
        const val RC_CALL_PHONE = 1001
        /**
         * The photo is stored under KEY_PROFILE, and onCreate copies it into mProfilePhoto.
         */
        fun newIntent(context: Context, photo: String): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(KEY_PROFILE, photo)
            return intent

        }
    }

}

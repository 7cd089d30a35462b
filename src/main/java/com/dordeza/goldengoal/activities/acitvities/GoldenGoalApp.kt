package com.dordeza.goldengoal.activities.acitvities

import android.app.Application
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.facebook.FacebookSdk

class GoldenGoalApp : Application() {
    override fun onCreate() {
        super.onCreate()
        ConfigUtils.initConfigUtils(this)
        // LoginActivity's LoginButton needs the Facebook SDK set up before its layout is inflated.
        FacebookSdk.sdkInitialize(this)
    }
}

/*
 * Starts the splash screen against the test backend after changing its version or OTP setting, and
 * checks the dialog, the stored values or the absence of a started screen; restoreSettings puts
 * version 14 and OTP "1" back after every test.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dordeza.goldengoal.activities.acitvities.activities.SplashActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The launcher's other branches: forced update, settings error, the stored OTP flag. */
public class StartTest extends AppTest {

    @After
    public void restoreSettings() {
        Backend.setVersion("14");
        Backend.setOtpService("1");
    }

    private static SplashActivity splash() {
        return start(SplashActivity.class, null);
    }

    @Test
    public void versionAbove14ForcesUpdate() {
        Backend.setVersion("15");
        splash();
        waitForDialog("Force Update");
        // The served version is stored even though the screen stops at the update dialog.
        assertEquals("15", config().getVersionNumber());
        // The version-14 path starts MainActivity; this one starts nothing and waits on the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unreachableSettingsShowSettingError() {
        Backend.stop();
        try {
            splash();
            waitForDialog("Setting Error");
            // With the settings never fetched, no version is stored.
            assertTrue(config().getVersionNumber().isEmpty());
        } finally {
            Backend.start();
        }
    }

    @Test
    public void leavingDuringTheWaitOpensNothing() throws InterruptedException {
        SplashActivity splash = splash();
        waitFor(() -> config().getVersionNumber().equals("14")); // the 2 s wait has begun
        splash.onBackPressed();
        // A real sleep past the 2 s, then draining the main looper, covers the delay whichever
        // clock it runs on; nothing may start afterwards.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void onlyZeroTurnsOtpOff() {
        // Version 15 stops the splash at its dialog, after the flag is stored.
        Backend.setVersion("15");
        for (String value : new String[] {"0", "", "false"}) {
            // Each pass stores the opposite flag first, so the wait passes only once the splash
            // has stored a fresh value: "0" turns OTP off, while "" and "false" leave it on.
            boolean on = !value.equals("0");
            config().setActiveOTPService(!on);
            Backend.setOtpService(value);
            splash();
            waitFor(() -> config().getIsActiveOTPService() == on);
        }
    }
}

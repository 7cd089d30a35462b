/*
 * Checks the launcher's usual path and the shared sign-in: with version 14 served, the splash
 * screen ends by starting MainActivity, and signIn leaves a token whose first word is Bearer.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SplashActivity;
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

public class SplashTest extends AppTest {

    @Test
    public void settingsWithVersion14OpenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void seededUserSignsIn() {
        signIn();
        assertEquals("Bearer", ConfigUtils.Companion.getInstance().loadToken().split(" ")[0]);
    }
}

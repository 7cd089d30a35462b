package com.dordeza.goldengoal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.dordeza.goldengoal.activities.acitvities.activities.SignInActivity;
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Runs each test against a fresh backend stand-in, with the app's main looper driven by hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        signPackage();
    }

    /** A device always reports the app's signing certificate; Robolectric's package has none. */
    static void signPackage() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID).signatures =
                new Signature[] {new Signature("0102")};
    }

    /** Lets the main looper run until the condition holds; network replies arrive from io threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The seeded user of the backend stand-in. */
    protected static final String PHONE = "09123456789";
    protected static final String PASSWORD = "secret123";

    /** Signs the seeded user in on SignInActivity, as a user does, and waits for the stored session. */
    protected static void signIn() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View form = activity.findViewById(R.id.icSignInForm);
        ((TextView) form.findViewById(R.id.etPhone)).setText(PHONE);
        ((TextView) form.findViewById(R.id.tiePassword)).setText(PASSWORD);
        form.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> !ConfigUtils.Companion.getInstance().loadToken().isEmpty());
    }
}

package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import com.dordeza.goldengoal.activities.acitvities.activities.LoginActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class LoginTest extends AppTest {

    /** A device always has an ANDROID_ID, which LoginActivity reads; Robolectric has none. */
    @Before
    public void androidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    private static LoginActivity logIn(String name, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        View form = login.getWindow().getDecorView();
        type(form, R.id.etUserName, name);
        type(form, R.id.etPassword, password);
        login.findViewById(R.id.btnSignUp).performClick();
        return login;
    }

    @Test
    public void paidUserLogsInByUsername() {
        Backend.setPlanEndDate(PHONE, LocalDate.now().plusDays(30).toString());
        logIn("Golden Tester", PASSWORD);
        started(MainActivity.class);
        assertTrue(config().loadToken().startsWith("Bearer "));
        assertEquals("GG100001", config().loadProfileId());
    }

    /** 201 (plan ended) prompts with the end date; 401 prompts with the HTTP status text; neither signs in. */
    @Test
    public void loginWithoutActivePlanOrWithBadPasswordPrompts() {
        Backend.setPlanEndDate(PHONE, "2020-01-31");
        LoginActivity login = logIn(PHONE, PASSWORD);
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().startsWith("Your subscription ended :2020-01-31 connect to Golden goal with"));

        LoginActivity wrong = logIn(PHONE, "wrong");
        waitFor(() -> "Unauthorized".equals(dialogMessage()));
        assertEquals("", config().loadToken());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    /** GraphRequest streams every request chunked, which the JVM's HttpURLConnection (unlike Android's) refuses for a GET. */
    @Implements(value = GraphRequest.class, isInAndroidSdk = false)
    public static class ShadowGraphRequest {
        @Implementation
        protected static HttpURLConnection createConnection(URL url) throws IOException {
            return (HttpURLConnection) url.openConnection();
        }
    }

    /** Signs in with Facebook's button; FacebookActivity hands back a token with this stand-in access token. */
    private static void facebookLogin(String accessToken) {
        AccessToken.setCurrentAccessToken(null); // the SDK keeps the token of an earlier test
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btnFbLogin).performClick();
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity(); // the same start, in the plain list
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());

        // What FacebookActivity hands back after a successful sign-in: a LoginClient.Result
        // (SUCCESS, token, no error, the request, no extras), written the way Parcel.writeParcelable does.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken(accessToken, FacebookSdk.getApplicationId(), "4242",
                Collections.singleton("public_profile"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Parcel p = Parcel.obtain();
        p.writeString("com.facebook.login.LoginClient$Result");
        p.writeString("SUCCESS");
        p.writeParcelable(token, 0);
        p.writeString(null);
        p.writeString(null);
        p.writeParcelable(request, 0);
        p.writeInt(-1);
        p.writeInt(-1);
        p.setDataPosition(0);
        Parcelable result = p.readParcelable(AccessToken.class.getClassLoader());
        p.recycle();
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", result));
    }

    @Test
    @Config(shadows = ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
    public void facebookLoginSignsInThroughGraphAndFbLogin() {
        facebookLogin("fb-4242");
        started(MainActivity.class);
        assertTrue(config().loadToken().startsWith("Bearer "));
        assertEquals("4242", config().loadFbId());
    }

    /** Facebook answers the profile request with an error: the user is told, and not signed in. */
    @Test
    @Config(shadows = ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
    public void facebookProfileFailureReportsError() {
        facebookLogin("expired");
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", config().loadToken());
    }
}

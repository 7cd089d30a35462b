/*
 * Drives phone sign-in, both registration paths, both password-reset paths and their form checks
 * against the test backend, whose OTP switch a test may turn off with Backend.setOtpService and
 * which restoreOtp turns back on after every test. The helpers tap, fill and type into forms;
 * registers ends a sign-up by checking the stored phone and Bearer token, and prompts walks a form
 * field by field through its validation dialogs. The countdown tests step the main looper by hand,
 * so timers only run when a test idles it.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.dordeza.goldengoal.activities.acitvities.activities.DirectSignUpActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ForgotPasswordActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ForgotPasswordOTPRequestActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ForgotPasswordOTPVerificationActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.OTPActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.OTPVerificationActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SignInActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SignUpActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Phone sign-in, both sign-ups, forgot password, and the form checks they rest on. */
public class SignUpTest extends AppTest {
    /**
     * Used where an account must not exist yet; PHONE is the seeded account, which makes
     * registering it fail.
     */
    private static final String NEW_PHONE = "09777777777";

    @After
    public void restoreOtp() {
        // Without this, a test that turned OTP off would send later tests down the direct paths.
        Backend.setOtpService("1");
    }

    private static SignInActivity signInScreen() {
        return start(SignInActivity.class, null);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void fill(Activity a, String name, String password, String confirm) {
        // The three fields sit inside the included icSignUpForm layout; the caller types the phone
        // itself where the form has one.
        type(a.findViewById(R.id.icSignUpForm), R.id.etName, name);
        type(a.findViewById(R.id.icSignUpForm), R.id.tiePassword, password);
        type(a.findViewById(R.id.icSignUpForm), R.id.tieConfirmPassword, confirm);
    }

    /** Taps the form's Register button and lands signed in on MainActivity as NEW_PHONE. */
    private static void registers(Activity up, int button) {
        click(up, button);
        next(MainActivity.class);
        assertEquals(NEW_PHONE, config().loadPhoneNumber());
        assertTrue(config().loadToken().startsWith("Bearer "));
    }

    /** Taps the button on the empty form, then types each (field, value) in turn; each tap shows the next prompt. */
    private static void prompts(Activity a, int button, String first, Object... steps) {
        click(a, button);
        waitForDialog(first);
        // steps is read in threes: field id, text to type, then the prompt expected on the next
        // tap. Its length must be a multiple of 3 and the types must match, or indexing or a cast
        // throws. For example, (etName, "Ann", "Enter Phone Number") types Ann and expects the
        // phone prompt.
        for (int i = 0; i < steps.length; i += 3) {
            type(a.getWindow().getDecorView(), (Integer) steps[i], (String) steps[i + 1]);
            click(a, button);
            waitForDialog((String) steps[i + 2]);
        }
    }

    @Test
    public void profileIconWithoutTokenSignsInByPhone() {
        MainActivity main = start(MainActivity.class, null);
        // With no token stored, the profile icon leads to sign-in.
        click(main, R.id.ivProfile);
        SignInActivity in = follow(SignInActivity.class);
        signInWith(in, PHONE, PASSWORD);
        next(MainActivity.class);
        // After a good sign-in the sign-in screen is finishing, so it does not stay under
        // MainActivity.
        assertTrue(in.isFinishing());
        assertTrue(config().loadToken().startsWith("Bearer "));
        assertEquals(PHONE, config().loadPhoneNumber());
        // 1 is the seeded account's user id.
        assertEquals(1, config().loadUserId());
    }

    @Test
    public void signInSendsNothingForEmptyFieldsAndReportsFailure() {
        SignInActivity in = signInScreen();
        signInWith(in, PHONE, "");
        signInWith(in, "", PASSWORD);
        // A request always opens the loading dialog first.
        assertNull(ShadowDialog.getLatestDialog());
        // A wrong password does reach the backend, whose message and the app's failed-login text
        // both show in the dialog.
        signInWith(in, PHONE, "wrong");
        waitForDialog("Invalid phone number or password.");
        assertTrue(dialogText().contains(in.getString(R.string.failed_to_login)));
        assertEquals("", config().loadToken());
    }

    @Test
    public void registerWithOtpOffSignsUpDirectly() {
        // OTP off sends Register to DirectSignUpActivity, whose form also asks for the phone.
        Backend.setOtpService("0");
        click(signInScreen(), R.id.tvRegister);
        DirectSignUpActivity up = follow(DirectSignUpActivity.class);
        fill(up, "New Tester", "pass1234", "pass1234");
        type(up.findViewById(R.id.icSignUpForm), R.id.etPhone, NEW_PHONE);
        registers(up, R.id.btnLogin);
    }

    @Test
    public void registerWithOtpGoesThroughCodeScreens() {
        click(signInScreen(), R.id.tvRegister);
        OTPActivity otp = follow(OTPActivity.class);
        type(otp.getWindow().getDecorView(), R.id.etPhone, NEW_PHONE);
        click(otp, R.id.btnNext);
        OTPVerificationActivity verify = follow(OTPVerificationActivity.class);
        TextView resend = verify.findViewById(R.id.tvResend);
        // One idle runs the first tick: the link shows seconds left and can't be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(resend.getText().toString().endsWith(" s"));
        assertFalse(resend.isClickable());
        // Sixty seconds of looper time run the countdown out, turning the link into a tappable
        // Resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Resend", resend.getText().toString());
        assertTrue(resend.isClickable());
        resend.performClick();
        waitFor(() -> "Resend otp successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The code typed is the latest one the backend issued for this phone, so after the resend
        // it is the new code.
        type(verify.getWindow().getDecorView(), R.id.etOTP, Backend.lastOtp(NEW_PHONE));
        click(verify, R.id.btnVerify);
        SignUpActivity up = follow(SignUpActivity.class);
        fill(up, "New Tester", "pass1234", "pass1234");
        // This screen's register button has the id button, while the direct form's has btnLogin.
        registers(up, R.id.button);
    }

    @Test
    public void forgotPasswordWithOtpOffOffersContact() {
        Backend.setOtpService("0");
        click(signInScreen(), R.id.tvForgotPassword);
        waitForDialog("Please contact us to reset your password");
        // Confirming opens a chat link as an ACTION_VIEW intent; only its host is checked.
        confirm();
        Intent chat = next(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("t.me", chat.getData().getHost());
    }

    @Test
    public void forgotPasswordWithOtpSetsNewPassword() {
        click(signInScreen(), R.id.tvForgotPassword);
        ForgotPasswordOTPRequestActivity request = follow(ForgotPasswordOTPRequestActivity.class);
        type(request.getWindow().getDecorView(), R.id.etPhone, PHONE);
        click(request, R.id.btnNext);
        ForgotPasswordOTPVerificationActivity verify = follow(ForgotPasswordOTPVerificationActivity.class);
        type(verify.getWindow().getDecorView(), R.id.etOTP, Backend.lastOtp(PHONE));
        click(verify, R.id.btnVerify);
        ForgotPasswordActivity reset = follow(ForgotPasswordActivity.class);
        type(reset.getWindow().getDecorView(), R.id.tiePassword, "newpass1");
        type(reset.getWindow().getDecorView(), R.id.tieConfirmPassword, "newpass1");
        click(reset, R.id.btnNext);
        // Signing in with the new password, from the sign-in screen the reset returns to, shows
        // the password was stored.
        signInWith(follow(SignInActivity.class), PHONE, "newpass1");
        next(MainActivity.class);
    }

    @Test
    public void formsPromptForEachField() {
        DirectSignUpActivity direct = start(DirectSignUpActivity.class, DirectSignUpActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        // PHONE belongs to an account, so once every local check passes, the backend's answer says
        // it has already been taken.
        prompts(direct, R.id.btnLogin, "Enter user name", R.id.etName, "Ann", "Enter Phone Number",
                R.id.etPhone, PHONE, "Enter Password", R.id.tiePassword, "pass1234", "Enter confirm password",
                R.id.tieConfirmPassword, "other", "password doesn't match",
                R.id.tieConfirmPassword, "pass1234", "already been taken");
        assertTrue(dialogText().contains("Registration"));

        // This form gets the phone from its intent, so it has no phone step.
        SignUpActivity up = start(SignUpActivity.class, SignUpActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), NEW_PHONE, "key"));
        prompts(up, R.id.button, "Enter user name", R.id.etName, "Ann", "Enter Password",
                R.id.tiePassword, "pass1234", "Enter confirm password", R.id.tieConfirmPassword, "other", "password doesn't match");

        ForgotPasswordActivity reset = start(ForgotPasswordActivity.class, ForgotPasswordActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), PHONE, "key"));
        // The reset form's mismatch message is worded differently from the sign-up forms'.
        prompts(reset, R.id.btnNext, "Enter Password", R.id.tiePassword, "pass1234", "Enter confirm password",
                R.id.tieConfirmPassword, "other", "Passwords don't match");
    }

    /** The code screen's countdown ends with the screen: a closed one is left as it was. */
    private static <T extends Activity> void countdownEndsWithScreen(Class<T> type, Intent screen) {
        ActivityController<T> code = Robolectric.buildActivity(type, screen).setup();
        // Ten seconds in, the countdown is running, so left holds a mid-count label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TextView resend = code.get().findViewById(R.id.tvResend);
        String left = resend.getText().toString();
        // After destroy, sixty more seconds would turn the label to Resend if the timer still ran;
        // equal text means it stopped.
        code.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(left, resend.getText().toString());
    }

    @Test
    public void otpCountdownsEndWithTheirScreens() {
        countdownEndsWithScreen(OTPVerificationActivity.class,
                OTPVerificationActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), NEW_PHONE));
        countdownEndsWithScreen(ForgotPasswordOTPVerificationActivity.class,
                ForgotPasswordOTPVerificationActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), PHONE));
    }

    @Test
    public void otpRequestsCheckThePhoneNumber() {
        OTPActivity otp = start(OTPActivity.class, OTPActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        View form = otp.getWindow().getDecorView();
        // A ten-digit number starting with 9 is refused before any account check.
        type(form, R.id.etPhone, "9123456789");
        click(otp, R.id.btnNext);
        waitForDialog("Incorrect Phone Number");
        // PHONE passes the format check but already has an account, which blocks registration.
        type(form, R.id.etPhone, PHONE);
        click(otp, R.id.btnNext);
        waitForDialog("This phone number is already registered.");
        type(form, R.id.etPhone, "+959123456789");
        click(otp, R.id.btnNext);
        // The plus-prefixed form is accepted and handed to the code screen exactly as typed.
        assertEquals("+959123456789", next(OTPVerificationActivity.class).getStringExtra(OTPVerificationActivity.KEY_PHONE_NUMBER));

        ForgotPasswordOTPRequestActivity forgot = start(ForgotPasswordOTPRequestActivity.class,
                ForgotPasswordOTPRequestActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        // Seven digits fail the format check on the reset screen as well.
        type(forgot.getWindow().getDecorView(), R.id.etPhone, "0912345");
        click(forgot, R.id.btnNext);
        waitForDialog("Incorrect Phone Number");
        // A well-formed number with no account fails only at the backend.
        type(forgot.getWindow().getDecorView(), R.id.etPhone, "09250009999");
        click(forgot, R.id.btnNext);
        waitForDialog("No account uses this phone number.");
    }
}

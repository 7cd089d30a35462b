/*
 * Robolectric tests of the account area, driven through real screens against the test backend:
 * profile and pull refresh, logout, password reset and its checks, the OTP-off path, guest
 * accounts, and odds by session and plan. Every test signs in through the sign-in screen, the odds
 * test only after checking the signed-out case. Backend state such as a plan end date or the OTP
 * switch is set directly before a screen reads it.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dordeza.goldengoal.activities.acitvities.activities.AccountProfileActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ResetPasswordActivity;
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.UserGeneratorResponse;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OddsViewModel;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.UserGeneratorViewModel;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

public class AccountTest extends AppTest {

    /**
     * Runs after every test, because resetPasswordWithOtpOffShowsContactDialog turns the OTP
     * service off on the backend.
     */
    @After
    public void otpBackOn() {
        Backend.setOtpService("1");
    }

    /** Signs in and forgets the MainActivity start of SignInActivity (started activities are one stack). */
    private static void signedIn() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void profileIconShowsAccountWithPlanAndPullRefreshes() {
        signedIn();
        // A plan ending 20 days from today, so the profile shows 20 as the total days and a
        // visible bar at progress 0.
        Backend.setPlanEndDate(PHONE, LocalDate.now().plusDays(20).toString());
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.ivProfile).performClick();
        // The activity is built from the intent that the icon's click started, so it sees whatever
        // the click put there.
        AccountProfileActivity account = start(AccountProfileActivity.class, started(AccountProfileActivity.class));
        View screen = account.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tvUserName).equals("Golden Tester"));
        assertEquals(PHONE, text(screen, R.id.tvUserID));
        assertEquals("Standard", text(screen, R.id.tvStandard));
        assertEquals("20", text(screen, R.id.tvTotalDays));
        ProgressBar progress = account.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(0, progress.getProgress());

        // The plan is removed and then refreshed: afterwards the plan title shows and the progress
        // bar is gone.
        Backend.setPlanEndDate(PHONE, null);
        SwipeRefreshLayout swipe = account.findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        account.onRefresh(); // what the layout calls when pulled
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, account.findViewById(R.id.tvPlanTitle).getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void logoutClearsSessionAndOpensMain() {
        signedIn();
        AccountProfileActivity account = start(AccountProfileActivity.class, null);
        account.findViewById(R.id.clLogout).performClick();
        // Logout is seen through the stored session: the wait ends once the token is empty, and
        // the user id then reads back as -1.
        waitFor(() -> config().loadToken().isEmpty());
        started(MainActivity.class);
        assertTrue(account.isFinishing());
        assertEquals(-1, config().loadUserId());
    }

    private static void resetWith(ResetPasswordActivity reset, String current, String fresh, String confirm) {
        View form = reset.getWindow().getDecorView();
        type(form, R.id.tiePassword, current);
        type(form, R.id.tieNewPassword, fresh);
        type(form, R.id.tieConfirmPassword, confirm);
        reset.findViewById(R.id.btnReset).performClick();
    }

    @Test
    public void resetPasswordFromAccountReturnsToMain() {
        signedIn();
        AccountProfileActivity account = start(AccountProfileActivity.class, null);
        account.findViewById(R.id.clResetPassword).performClick();
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, started(ResetPasswordActivity.class));
        resetWith(reset, PASSWORD, "newpass1", "newpass1");
        started(MainActivity.class);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void resetPasswordChecksFieldsAndCurrentPassword() {
        signedIn();
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, null);
        // Each row gives the current, new and confirm values plus the expected message; each row
        // leaves one field empty or the two new values unequal, and all rows run on the same
        // screen.
        String[][] cases = {
                {"", "a", "a", "Current Password cannot be empty"},
                {PASSWORD, "", "a", "New Password cannot be empty"},
                {PASSWORD, "a", "", "Confirm Password cannot be empty"},
                {PASSWORD, "a", "b", "Password doesn't match"}};
        for (String[] c : cases) {
            resetWith(reset, c[0], c[1], c[2]);
            assertEquals(c[3], dialogMessage());
        }
        // The fields are valid but the current password is wrong; only the backend can tell, so
        // the message is awaited instead of read at once, and no screen may start.
        resetWith(reset, "wrong", "a", "a");
        waitFor(() -> "The current password is incorrect.".equals(dialogMessage()));
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void resetPasswordWithOtpOffShowsContactDialog() {
        // With OTP off, tapping reset password brings a contact dialog instead of the reset
        // screen, and confirming it starts a view of the contact link.
        Backend.setOtpService("0");
        signedIn();
        AccountProfileActivity account = start(AccountProfileActivity.class, null);
        account.findViewById(R.id.clResetPassword).performClick();
        waitFor(() -> "Please contact us to reset your password".equals(dialogMessage()));
        assertNull(shadowOf(account).getNextStartedActivity());
        confirm();
        assertEquals("https://t.me/goldengoal_support_example", next(i -> true).getDataString());
    }

    @Test
    public void userGeneratorPostsGuestAccount() {
        signIn();
        UserGeneratorViewModel vm = new UserGeneratorViewModel();
        // Posts with the signed-in token; the reply's username is guest followed by its own user
        // id.
        vm.userGenerator(config().loadToken());
        waitFor(() -> vm.getMResponseLD().getValue() != null);
        UserGeneratorResponse.Data d = vm.getMResponseLD().getValue().getData();
        assertEquals("guest" + d.getUser_id(), d.getUsername());
    }

    /** GET changes answers 200 with a session (paid leagues only with a plan) and 401 without, which is an error. */
    @Test
    public void oddsNeedSessionAndPlanUnlocksPaidLeagues() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // each request completes inside the call
        try {
            OddsViewModel vm = new OddsViewModel();
            // An empty token means no session, so the request fails with the Unauthorized error
            // and no response is set.
            vm.getOdds("");
            // Idling the main looper runs what the reply posted there before the LiveData values
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(vm.getMResponseLD().getValue());
            assertEquals("Unauthorized", vm.getMErrorLD().getValue());

            signIn();
            vm.getOdds(config().loadToken());
            shadowOf(Looper.getMainLooper()).idle();
            int free = vm.getMResponseLD().getValue().getData().size(); // 202: no plan
            // Same session with a 30-day plan; the same call must now return more rows than
            // without one.
            Backend.setPlanEndDate(PHONE, LocalDate.now().plusDays(30).toString());
            vm.getOdds(config().loadToken());
            shadowOf(Looper.getMainLooper()).idle();
            int paid = vm.getMResponseLD().getValue().getData().size(); // 200
            assertTrue(free + " free, " + paid + " paid", free > 0 && paid > free);
        } finally {
            // Restores the default schedulers even when an assertion fails, so later tests use
            // real io threads again.
            RxJavaPlugins.reset();
        }
    }
}

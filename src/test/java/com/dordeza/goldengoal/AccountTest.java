package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dordeza.goldengoal.activities.acitvities.activities.AccountProfileActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ResetPasswordActivity;
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.UserGeneratorResponse;
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OddsViewModel;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.UserGeneratorViewModel;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

public class AccountTest extends AppTest {

    @After
    public void otpBackOn() {
        Backend.setOtpService("1");
    }

    /** Signs in and forgets the MainActivity start of SignInActivity (started activities are one stack). */
    private static void signedIn() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static ConfigUtils config() {
        return ConfigUtils.Companion.getInstance();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity activity, Class<?> expected) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void profileIconShowsAccountWithPlanAndPullRefreshes() {
        signedIn();
        Backend.setPlanEndDate(PHONE, LocalDate.now().plusDays(20).toString());
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.ivProfile).performClick();
        AccountProfileActivity account = start(AccountProfileActivity.class, started(main, AccountProfileActivity.class));
        waitFor(() -> text(account, R.id.tvUserName).equals("Golden Tester"));
        assertEquals(PHONE, text(account, R.id.tvUserID));
        assertEquals("Standard", text(account, R.id.tvStandard));
        assertEquals("20", text(account, R.id.tvTotalDays));
        ProgressBar progress = account.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(0, progress.getProgress());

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
        waitFor(() -> config().loadToken().isEmpty());
        started(account, MainActivity.class);
        assertTrue(account.isFinishing());
        assertEquals(-1, config().loadUserId());
    }

    private static void resetWith(ResetPasswordActivity reset, String current, String fresh, String confirm) {
        ((TextView) reset.findViewById(R.id.tiePassword)).setText(current);
        ((TextView) reset.findViewById(R.id.tieNewPassword)).setText(fresh);
        ((TextView) reset.findViewById(R.id.tieConfirmPassword)).setText(confirm);
        reset.findViewById(R.id.btnReset).performClick();
    }

    @Test
    public void resetPasswordFromAccountReturnsToMain() {
        signedIn();
        AccountProfileActivity account = start(AccountProfileActivity.class, null);
        account.findViewById(R.id.clResetPassword).performClick();
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, started(account, ResetPasswordActivity.class));
        resetWith(reset, PASSWORD, "newpass1", "newpass1");
        started(reset, MainActivity.class);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void resetPasswordChecksFieldsAndCurrentPassword() {
        signedIn();
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, null);
        String[][] cases = {
                {"", "a", "a", "Current Password cannot be empty"},
                {PASSWORD, "", "a", "New Password cannot be empty"},
                {PASSWORD, "a", "", "Confirm Password cannot be empty"},
                {PASSWORD, "a", "b", "Password doesn't match"}};
        for (String[] c : cases) {
            resetWith(reset, c[0], c[1], c[2]);
            assertEquals(c[3], dialogMessage());
        }
        resetWith(reset, "wrong", "a", "a");
        waitFor(() -> "The current password is incorrect.".equals(dialogMessage()));
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void resetPasswordWithOtpOffShowsContactDialog() {
        Backend.setOtpService("0");
        signedIn();
        AccountProfileActivity account = start(AccountProfileActivity.class, null);
        account.findViewById(R.id.clResetPassword).performClick();
        waitFor(() -> "Please contact us to reset your password".equals(dialogMessage()));
        assertNull(shadowOf(account).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals("https://t.me/goldengoal_support_example", shadowOf(account).getNextStartedActivity().getDataString());
    }

    @Test
    public void userGeneratorPostsGuestAccount() {
        signIn();
        UserGeneratorViewModel vm = new UserGeneratorViewModel();
        vm.userGenerator(config().loadToken());
        waitFor(() -> vm.getMResponseLD().getValue() != null);
        UserGeneratorResponse.Data d = vm.getMResponseLD().getValue().getData();
        assertEquals("guest" + d.getUser_id(), d.getUsername());
    }

    /** GET changes answers 200 with a session (paid leagues only with a plan) and 401 without, which publishes nothing. */
    @Test
    public void oddsNeedSessionAndPlanUnlocksPaidLeagues() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // each request completes inside the call
        try {
            OddsViewModel vm = new OddsViewModel();
            vm.getOdds("");
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(vm.getMResponseLD().getValue());
            assertNull(vm.getMErrorLD().getValue());

            signIn();
            vm.getOdds(config().loadToken());
            shadowOf(Looper.getMainLooper()).idle();
            int free = vm.getMResponseLD().getValue().getData().size(); // 202: no plan
            Backend.setPlanEndDate(PHONE, LocalDate.now().plusDays(30).toString());
            vm.getOdds(config().loadToken());
            shadowOf(Looper.getMainLooper()).idle();
            int paid = vm.getMResponseLD().getValue().getData().size(); // 200
            assertTrue(free + " free, " + paid + " paid", free > 0 && paid > free);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}

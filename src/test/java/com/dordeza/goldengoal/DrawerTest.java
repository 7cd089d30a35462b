/*
 * Drives MainActivity's drawer and bottom-bar screens in Robolectric the way a user reaches them,
 * then checks what each screen shows or starts. Most tests get the activity from open(...) with a
 * drawer item id and read the current fragment through shown(...), using the AppTest helpers to
 * start activities and wait on loads that answer later. After a click, selection or broadcast that
 * posts work to the main looper, the looper is idled before asserting, so fragment transactions
 * and receivers have run. The served data fixes the expected row counts, texts and phone numbers.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dordeza.goldengoal.activities.acitvities.activities.GoldenGoalDetermineFragment;
import com.dordeza.goldengoal.activities.acitvities.activities.HighlightVideoDetailsActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.LoginActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.PercentageFragment;
import com.dordeza.goldengoal.activities.acitvities.fragments.ExampleDialog;
import com.dordeza.goldengoal.activities.acitvities.fragments.TipFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The drawer's screens of MainActivity (jobs 6, 15, 24-30), each opened as a user does. */
public class DrawerTest extends AppTest {

    @Test
    public void bottomBarDrawerAndBackReturnHomeThenExitDialog() {
        MainActivity main = open(R.id.tips);
        assertTrue(shown(main) instanceof TipFragment);
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.percent);
        // Selecting a bottom-bar item posts the fragment swap, and idling the main looper runs it
        // before the type check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof PercentageFragment);

        // The first back press from a tab other than home goes back to the home fragment and also
        // moves the bottom bar's selection to home, which the next assertion checks.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof GoldenGoalDetermineFragment);
        assertEquals(R.id.home, ((BottomNavigationView) main.findViewById(R.id.navigationView)).getSelectedItemId());

        // A back press on home does not finish at once: it raises an exit dialog, and the activity
        // finishes only after confirm() accepts it and the looper runs.
        main.onBackPressed();
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineHidesContentForEmptyView() {
        MainActivity main = start(MainActivity.class, null);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reads as offline, the CONNECTIVITY_ACTION
        // broadcast makes the activity check again, and idling delivers it, after which the empty
        // view must replace the main content.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyViewPods).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.clMainActivity).getVisibility());
    }

    @Test
    public void tipsListCAndDWithCaptions() {
        View tips = shown(open(R.id.tips)).requireView();
        // The lists fill from the served data after the screen appears, so the test waits for both
        // counts: 3 rows in C and 2 in D.
        waitFor(() -> count(tips, R.id.rvC) == 3 && count(tips, R.id.rvD) == 2);
        assertEquals("Tips C: picks for today's matches", text(tips, R.id.tvCCaption));
        assertEquals("Tips D: results of earlier picks", text(tips, R.id.tvDCaption));
        assertEquals(View.VISIBLE, tips.findViewById(R.id.cardC).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tipsViewBuiltAgainDropsTheOldViewsListenersAndRowsResetResultColour() {
        MainActivity main = start(MainActivity.class, null);
        TipFragment tips = host(main, new TipFragment());
        View gone = tips.requireView();
        String layoutCaption = text(gone, R.id.tvCCaption);
        View again = rebuilt(main); // before the database answers the first view
        waitFor(() -> count(again, R.id.rvC) == 3 && text(again, R.id.tvCCaption).startsWith("Tips C"));
        // The first view, dropped before its load answered, must still hold its layout caption, so
        // the late answer was not written into a view no longer shown.
        assertEquals(layoutCaption, text(gone, R.id.tvCCaption));

        // A row that showed a win, bound again to a pick with no result yet, is in the plain colour.
        RecyclerView c = laidOut(again.findViewById(R.id.rvC));
        // The row is built and bound by hand to control which data it gets: position 0 is a win
        // and position 2 has no result yet, so binding one holder to both checks that the win
        // colour is reset rather than carried over.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) c.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(c, 0);
        adapter.onBindViewHolder(row, 0);
        TextView result = row.itemView.findViewById(R.id.tvWin);
        assertEquals("win", result.getText().toString());
        adapter.onBindViewHolder(row, 2);
        assertEquals(main.getColor(R.color.list_text), result.getCurrentTextColor());
    }

    /** The league of the first row, once the list has rows. */
    static String firstLeague(View screen) {
        RecyclerView list = screen.findViewById(R.id.rv_main);
        // Rows appear only after the load answers and the list lays out, so getChildAt(0) could be
        // null without this wait.
        waitFor(() -> list.getChildCount() > 0);
        return text(list.getChildAt(0), R.id.tv_league);
    }

    @Test
    public void tomorrowAndYesterdayListTheirLeagues() {
        View tomorrow = shown(open(R.id.tomorrow)).requireView();
        assertEquals("Premier League", firstLeague(tomorrow));
        assertEquals(2, count(tomorrow, R.id.rv_main));
        View yesterday = shown(open(R.id.yesterday)).requireView();
        assertEquals("La Liga", firstLeague(yesterday));
        assertEquals(2, count(yesterday, R.id.rv_main));
    }

    @Test
    public void highlightsShowTitlesAndOpenDetails() {
        MainActivity main = open(R.id.highlight);
        View list = shown(main).requireView();
        // Waiting on the laid-out child count as well as the item count makes sure row 0 exists as
        // a view before it is read and clicked.
        waitFor(() -> count(list, R.id.rvHighlight) > 0 && ((RecyclerView) list.findViewById(R.id.rvHighlight)).getChildCount() > 0);
        View row = ((RecyclerView) list.findViewById(R.id.rvHighlight)).getChildAt(0);
        assertEquals("Arsenal - Chelsea", text(row, R.id.tv_bottom));
        assertEquals(4, count(list, R.id.rvHighlight));
        ImageView thumb = row.findViewById(R.id.iv_show);
        waitFor(() -> thumb.getDrawable().getIntrinsicWidth() > 48); // the served thumbnail, not the placeholder
        row.performClick();
        // The click must start HighlightVideoDetailsActivity with a video_url extra holding the
        // embed path of the first highlight.
        Intent next = started(HighlightVideoDetailsActivity.class);
        assertTrue(next.getStringExtra("video_url").contains("/embed/101"));
    }

    @Test
    public void payByPhoneCallsTheNumber() {
        // CALL_PHONE is granted before the screen opens because the click is expected to start an
        // ACTION_CALL intent at once, with the first entry's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = open(R.id.payment);
        RecyclerView list = shown(main).requireView().findViewById(R.id.rvPayment);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09000000001", call.getData().toString());
    }

    /** Rotation or a restore builds MainActivity and the shown payment screen again. */
    @Test
    public void payByPhoneComesBackAfterRecreation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // setup() takes the activity through create, start, resume and visible; the drawer item is
        // then run on its menu as a tap would, and idling runs the fragment swap it posts.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) main.get().findViewById(R.id.drawerNavView)).getMenu().performIdentifierAction(R.id.payment, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() tears the activity down and builds it again from saved state; the payment
        // screen must come back as the shown fragment, and its second row must dial the second
        // number.
        main.recreate();
        RecyclerView list = laidOut(shown(main.get()).requireView().findViewById(R.id.rvPayment));
        list.getChildAt(1).findViewById(R.id.btnCall).performClick();
        assertEquals("tel:09000000002", shadowOf(main.get()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void freshStartShowsFullScreenAd() {
        MainActivity main = start(MainActivity.class, null);
        // A fresh start must have added the ad dialog under ExampleDialog.TAG: if not, the lookup
        // returns null and the next call fails the test, and requireDialog throws if the fragment
        // has no dialog.
        DialogFragment ad = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ExampleDialog.TAG);
        Dialog dialog = ad.requireDialog();
        assertTrue(dialog.isShowing());
        ImageView image = ad.requireView().findViewById(R.id.ivADS);
        waitFor(() -> image.getDrawable().getIntrinsicWidth() > 48); // the served ad, not the 48 px logo
    }

    @Test
    public void headerShowsStoredSessionProfile() {
        // The plan end date is set on the backend before signing in, and the header must show it
        // exactly as set, next to the stored name and profile id.
        backend.Backend.setPlanEndDate(PHONE, "2030-01-31");
        signIn();
        MainActivity main = start(MainActivity.class, null);
        View header = ((NavigationView) main.findViewById(R.id.drawerNavView)).getHeaderView(0);
        // The header fills after start, so the test waits for the name before reading the other
        // fields.
        waitFor(() -> text(header, R.id.tvProfileNameNav).equals("Golden Tester"));
        assertEquals("2030-01-31", text(header, R.id.tvExpireNav));
        assertEquals("GG100001", text(header, R.id.tvProfileId));
    }

    @Test
    public void calculatorShowsRates() {
        MainActivity main = open(R.id.calculator);
        // The calculator item starts a separate activity, so the intent it sent is taken and used
        // to start that activity directly.
        Intent next = shadowOf(main).getNextStartedActivity();
        View calc = start(com.dordeza.goldengoal.activities.acitvities.activities.Test.class, next)
                .getWindow().getDecorView();
        type(calc, R.id.etFirst, "25");
        type(calc, R.id.etSecond, "50");
        calc.findViewById(R.id.button2).performClick();
        // With 25 and 50 entered, the three result fields must read exactly these strings, spacing
        // and one decimal place included.
        assertEquals("50.0%   5.0", text(calc, R.id.tvPercentage));
        assertEquals("result + 55.0", text(calc, R.id.result));
        assertEquals("result *250.0", text(calc, R.id.textView7));
        // An empty field leaves the results as they are.
        type(calc, R.id.etFirst, "");
        calc.findViewById(R.id.button2).performClick();
        assertEquals("50.0%   5.0", text(calc, R.id.tvPercentage));
    }

    @Test
    public void drawerLogoutClearsSessionAndOpensLogin() {
        signIn();
        MainActivity main = open(R.id.logout);
        // Logout finishes MainActivity once the session is cleared: the token becomes the empty
        // string, the user id -1, and LoginActivity is started.
        waitFor(main::isFinishing);
        assertEquals("", config().loadToken());
        assertEquals(-1, config().loadUserId());
        started(LoginActivity.class);
    }
}

/*
 * Checks the percent and price-change tabs of MainActivity: expanding league rows, the premium
 * overlay on paid leagues, rows bound again to a bare match, failure reporting with the backend
 * down, and the ad row on all three tabs. Each tab's list has one more row than it has leagues
 * while an ad is published: 5 against 4 on home and percent, 4 against 3 on price changes. The
 * failing part of each rebuild is wrapped so that later steps get a running backend and a new
 * session.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.adapters.BaseRecyclerAdapter;
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match;
import com.dordeza.goldengoal.activities.acitvities.fragments.KyayPyaungFragment;
import com.dordeza.goldengoal.activities.acitvities.fragments.PercentFragment;
import com.dordeza.goldengoal.activities.acitvities.fragments.TodayDetermineFragment;
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OddsViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;

import backend.Backend;

/** Percent and Kyay Pyaung tabs; the ad-row rule on all three tabs. */
public class ListsTest extends AppTest {

    private static MainActivity mainOn(int tab) {
        MainActivity main = start(MainActivity.class, null);
        select(main, tab);
        return main;
    }

    private static void select(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(tab);
        // The tab swap is posted to the main looper, and idling runs it so the tab's fragment
        // exists when the caller looks for its list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row's arrow and returns the row. */
    private static View expand(RecyclerView rv, String league) {
        View row = row(rv, league);
        row.findViewById(R.id.ivCollapseExpand).performClick();
        return row;
    }

    @Test
    public void percentTabExpandsLeagueRows() {
        RecyclerView rv = rows(mainOn(R.id.percent), R.id.rv_percentage, 5);
        assertEquals(R.layout.view_holder_percentage_ads, rv.getAdapter().getItemViewType(0));
        View free = expand(rv, "Serie A");
        RecyclerView sub = laidOut(free.findViewById(R.id.rvSubPercentage));
        assertEquals(View.VISIBLE, sub.getVisibility());
        // The first Serie A match shows its home-win and goal-under percentages as served.
        assertEquals("40%", text(row(sub, 0), R.id.tvHomeWin));
        assertEquals("54%", text(row(sub, 0), R.id.tvGoalUnder));
        // A second tap on the same arrow collapses the sub-list again.
        free.findViewById(R.id.ivCollapseExpand).performClick();
        assertEquals(View.GONE, sub.getVisibility());

        // A paid league, expanded while signed out, shows the premium overlay and keeps its
        // matches hidden.
        View paid = expand(rv, "La Liga");
        assertEquals(View.VISIBLE, paid.findViewById(R.id.incPremium).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.rvSubPercentage).getVisibility());
    }

    @Test
    public void priceChangesTabShowsBodiesAndGoals() {
        RecyclerView rv = rows(mainOn(R.id.kyayPyaung), R.id.rv_price_change, 4);
        assertEquals(R.layout.view_holder_changes_ads, rv.getAdapter().getItemViewType(0));
        View free = expand(rv, "Serie A");
        View match = row(laidOut(free.findViewById(R.id.rvSubPriceChange)), 0);
        // The six fields are joined with spaces into one string, so a single assertion fixes their
        // order: start, morning, evening, with body then goal for each.
        assertEquals("0+50 2+20 0+40 2+20 0+30 2", String.join(" ", text(match, R.id.tvStartBody),
                text(match, R.id.tvStartGoal), text(match, R.id.tvMorningBody), text(match, R.id.tvMorningGoal),
                text(match, R.id.tvEveningBody), text(match, R.id.tvEveningGoal)));
        assertEquals(View.VISIBLE, expand(rv, "Premier League").findViewById(R.id.incPremium).getVisibility());
    }

    /** A bare match, with no time, score or readable percentage. */
    private static final Match BARE = new Gson().fromJson(
            "{\"home_team_name\": \"Lazio\", \"away_team_name\": \"Roma\", \"home_can_win\": \"N/A\"}", Match.class);

    /** Binds the sub-list's first row again, to the bare match, as a scrolled list reuses a row. */
    @SuppressWarnings("unchecked")
    private static View reboundToBare(RecyclerView sub) {
        // The bare match has only team names and an "N/A" percentage; Gson leaves every field
        // missing from its JSON unset, so the row has no time, score or number to show.
        BaseRecyclerAdapter<?, Match> adapter = (BaseRecyclerAdapter<?, Match>) sub.getAdapter();
        BaseNewsViewHolder<Match> holder = (BaseNewsViewHolder<Match>) sub.findViewHolderForAdapterPosition(0);
        // Reading "21:45" first proves the holder shows the first match before it is bound again.
        assertEquals("21:45", text(holder.itemView, R.id.tvScore));
        // The list becomes the first match followed by the bare one, and binding position 1 onto
        // the holder of position 0 makes the reuse a scrolled list would make.
        adapter.setNewData(List.of(adapter.getItems().get(0), BARE));
        adapter.onBindViewHolder(holder, 1);
        return holder.itemView;
    }

    @Test
    public void reusedMatchRowsKeepNothingOfTheLastMatch() {
        RecyclerView percent = rows(mainOn(R.id.percent), R.id.rv_percentage, 5);
        View row = reboundToBare(laidOut(expand(percent, "Serie A").findViewById(R.id.rvSubPercentage)));
        // Each field must go back to its empty form: "vs" instead of a time, "-" for a percentage,
        // and 0 for its bar.
        assertEquals("vs", text(row, R.id.tvScore));
        assertEquals("-", text(row, R.id.tvHomeWin));
        assertEquals(0, ((ProgressBar) row.findViewById(R.id.progressHomeWin)).getProgress());
        assertEquals("-", text(row, R.id.tvGoalUnder));

        RecyclerView changes = rows(mainOn(R.id.kyayPyaung), R.id.rv_price_change, 4);
        row = reboundToBare(laidOut(expand(changes, "Serie A").findViewById(R.id.rvSubPriceChange)));
        assertEquals("vs", text(row, R.id.tvScore));
    }

    /**
     * With the backend down, the shown tab's view is built again (its loads fail: the list's, and
     * the ad's where the kept answer asks for one again) and then pulled (the refresh fails): each
     * failure is reported once and the spinners stop.
     */
    private static View failsOnceAfterRebuild(MainActivity main, int loads) {
        // Stopping the backend makes every load fail, and messages() counts the failure reports
        // before and after.
        Backend.stop();
        try {
            int before = messages();
            View again = rebuilt(main);
            waitFor(() -> messages() >= before + loads);
            SwipeRefreshLayout swipe = again.findViewById(R.id.swipeRefresh);
            pull(swipe);
            waitFor(() -> !swipe.isRefreshing());
            // With loads 2 this expects before + 3: one report for each load that failed on
            // rebuild, one for the failed refresh, and no more.
            assertEquals(before + loads + 1, messages());
            return again;
        } finally {
            // The finally block runs even when an assertion fails, so the backend is up again and
            // a new session stored for the steps that follow.
            Backend.start();
            config().saveToken(""); // the restarted backend knows no session
            signIn();
        }
    }

    @Test
    public void tabsBuiltAgainReportEachFailureOnceAndStopTheirSpinners() {
        signIn();
        MainActivity main = mainOn(R.id.percent);
        rows(main, R.id.rv_percentage, 5);
        // On the percent and price-change tabs two loads fail on rebuild: the list's and the ad's.
        failsOnceAfterRebuild(main, 2);
        select(main, R.id.kyayPyaung);
        rows(main, R.id.rv_price_change, 4);
        failsOnceAfterRebuild(main, 2);

        // The fragments that show today's lists in their other layouts.
        View odds = host(main, new KyayPyaungFragment()).requireView();
        // These fragments show the same lists in other layouts, and each is called with one load,
        // so one failure report is expected from each rebuild.
        waitFor(() -> count(odds, R.id.rvOdds) > 0);
        View kyay = failsOnceAfterRebuild(main, 1);
        // After the failure the fragment's own progress bar must be hidden, not left spinning.
        assertEquals(View.GONE, kyay.findViewById(R.id.progressBarKyayPyaung).getVisibility());
        View percent = host(main, new PercentFragment()).requireView();
        waitFor(() -> count(percent, R.id.rvPercentF) > 0);
        failsOnceAfterRebuild(main, 1);
        host(main, new TodayDetermineFragment());
        rows(main, R.id.rv_main, 4);
        failsOnceAfterRebuild(main, 1);
    }

    @Test
    public void subscriberExpandsPaidLeagues() {
        Backend.setPlanEndDate(PHONE, LocalDate.now().plusDays(30).toString());
        signIn();
        View percent = expand(rows(mainOn(R.id.percent), R.id.rv_percentage, 5), "Premier League");
        assertEquals(View.VISIBLE, percent.findViewById(R.id.rvSubPercentage).getVisibility());
        View changes = expand(rows(mainOn(R.id.kyayPyaung), R.id.rv_price_change, 4), "Premier League");
        assertEquals(View.VISIBLE, changes.findViewById(R.id.rvSubPriceChange).getVisibility());
        assertEquals(View.GONE, changes.findViewById(R.id.incPremium).getVisibility());
    }

    @Test
    public void adRowOnlyWhenPublished() throws Exception {
        // With the served ads.json set to "publish": "0", no tab may add an ad row, so the lists
        // hold only their leagues: 4, 4 and 3.
        serveEdited("ads.json", "\"publish\": \"1\"", "\"publish\": \"0\"");
        MainActivity main = start(MainActivity.class, null);
        assertNoAd(main, R.id.rv_main, 4, () -> model(main, DetermineViewModel.class).getMResponseEstimateDetailADSLD());
        select(main, R.id.percent);
        assertNoAd(main, R.id.rv_percentage, 4, () -> model(main, OddsViewModel.class).getMPercentageResponseADSLD());
        select(main, R.id.kyayPyaung);
        assertNoAd(main, R.id.rv_price_change, 3, () -> model(main, OddsViewModel.class).getMChangesResponseADSLD());
    }

    /** Once the tab's ad answer is in, the list holds only the league rows. */
    private static void assertNoAd(MainActivity main, int list, int leagues, Supplier<LiveData<?>> ad) {
        // Counting before the ad answer arrives could pass too early, so the wait comes first, and
        // the row count is then checked on the answer that says no ad.
        waitFor(() -> ad.get().getValue() != null);
        rows(main, list, leagues);
    }

    private static <T extends ViewModel> T model(MainActivity main, Class<T> cls) {
        // ViewModelProvider on the shown fragment returns the instance held in that fragment's
        // ViewModelStore, creating one if it holds none.
        return new ViewModelProvider(shown(main)).get(cls);
    }
}

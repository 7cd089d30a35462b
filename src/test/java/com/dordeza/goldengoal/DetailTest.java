package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.dordeza.goldengoal.activities.acitvities.activities.DetermineDetailActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.adapters.MyPagerAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Match detail (today's free Serie A match, Napoli - Juventus) and its tabs. */
public class DetailTest extends AppTest {

    /** Taps today's Serie A match on the Home list and opens the detail screen it starts. */
    static DetermineDetailActivity openDetail() {
        MainActivity main = start(MainActivity.class, null);
        View serieA = row(rows(main, R.id.rv_main, 5), "Serie A");
        row(laidOut(serieA.findViewById(R.id.rvCategory)), 0).performClick();
        DetermineDetailActivity detail = follow(DetermineDetailActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tlDetermine);
        waitFor(() -> tabs.getTabCount() > 0);
        return detail;
    }

    /** Shows the page of the given tab (laid out by hand) and returns its view once bound to the shared Match. */
    static View showTab(DetermineDetailActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        waitFor(() -> true);
        return ((MyPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The slices the chart holds, as "label value". */
    static String shares(View page, int chart) {
        PieChart pie = page.findViewById(chart);
        List<String> out = new ArrayList<>();
        if (pie.getData() != null)
            for (PieEntry e : pie.getData().getDataSet().getEntries()) out.add(e.getLabel() + " " + e.getValue());
        return out.isEmpty() ? "" : out.toString();
    }

    @Test
    public void tappedMatchShowsTeamsTimeAndTabs() {
        DetermineDetailActivity screen = openDetail();
        View detail = screen.getWindow().getDecorView();
        assertEquals("Napoli", text(detail, R.id.firstTeam));
        assertEquals("Juventus", text(detail, R.id.secondTeam));
        assertEquals("21:45", text(detail, R.id.tvGoalScored));
        TabLayout tabs = screen.findViewById(R.id.tlDetermine);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(List.of("Fact", "Information", "Preview", "Play Tip", "Detail"), titles);
    }

    @Test
    public void playTipLocksPicksAndChartsTheVotes() {
        signIn();
        View tip = showTab(openDetail(), 3);
        assertEquals(View.GONE, tip.findViewById(R.id.pieChart).getVisibility());
        tip.findViewById(R.id.rbAway).performClick();
        confirm();
        // The seeded users already hold one home and over pick and one under pick on this match.
        waitFor(() -> !shares(tip, R.id.pieChart).isEmpty());
        assertEquals("[Napoli 50.0, Juventus 50.0]", shares(tip, R.id.pieChart));
        assertEquals(View.VISIBLE, tip.findViewById(R.id.pieChart).getVisibility());
        // The pick is locked: the other side only brings the toast.
        tip.findViewById(R.id.rbHome).performClick();
        assertEquals("You already Tipped", ShadowToast.getTextOfLatestToast());

        tip.findViewById(R.id.rbUnder).performClick();
        confirm();
        waitFor(() -> !shares(tip, R.id.pieChartOverUnder).isEmpty());
        assertEquals("[over 33.3, under 66.7]", shares(tip, R.id.pieChartOverUnder));
        assertEquals("Your tip has been saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailTabShowsTheSharedMatchAnalysis() {
        View detail = showTab(openDetail(), 4);
        assertEquals("40%", text(detail, R.id.tvHomeWinPercent));
        assertEquals("54%", text(detail, R.id.tvGoalUnderPercent));
        assertEquals("Start body: 0+50", text(detail, R.id.tvStartBody));
        assertEquals("Napoli stand", text(detail, R.id.tvHomeStand));
        assertEquals("6", text(detail, R.id.tvAwayStandPercent));
        assertEquals("D", text(detail, R.id.tvHomeFirst));
        assertEquals("L", text(detail, R.id.tvLastFirst));
    }

    @Test
    public void backLeavesThroughTheInterstitialAd() {
        DetermineDetailActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}

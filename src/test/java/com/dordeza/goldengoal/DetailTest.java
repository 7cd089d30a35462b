package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ProgressBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.dordeza.goldengoal.activities.acitvities.activities.DetermineDetailActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.adapters.MyPagerAdapter;
import com.dordeza.goldengoal.activities.acitvities.fragments.FocusFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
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
        pager.setCurrentItem(page, false);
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

    /** The colour at the left edge of a last-match slot (the letter sits in the middle). */
    private static int slotColour(View page, int slot) {
        View v = page.findViewById(slot);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(1, v.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the slots as a device does
    public void detailTabTakesFractionsMissingDescriptionAndTintsResults() throws Exception {
        serveEdited("matches.json", "\"home_can_win\": \"40%\", \"can_draw\": \"30%\"", "\"home_can_win\": \"40.5%\", \"can_draw\": \"30%\"",
                "\"description\": \"Napoli host Juventus. Napoli are favourites; the goal line is 2.\"", "\"description\": null");
        View detail = showTab(openDetail(), 4);
        assertEquals("40.5%", text(detail, R.id.tvHomeWinPercent));
        assertEquals(40, ((ProgressBar) detail.findViewById(R.id.progressHomeWin)).getProgress());
        assertEquals("", text(detail, R.id.tvDetails));
        // D (draw) opens the home row, L (loss) the away row: each slot in its own result's colour.
        Context c = detail.getContext();
        assertEquals(ContextCompat.getColor(c, R.color.draw), slotColour(detail, R.id.tvHomeFirst));
        assertEquals(ContextCompat.getColor(c, R.color.loose), slotColour(detail, R.id.tvLastFirst));
    }

    /** Rotation or a restore builds the activity and its tabs again from their saved state. */
    @Test
    public void detailTabsComeBackAfterRecreation() {
        MainActivity main = start(MainActivity.class, null);
        View serieA = row(rows(main, R.id.rv_main, 5), "Serie A");
        row(laidOut(serieA.findViewById(R.id.rvCategory)), 0).performClick();
        ActivityController<DetermineDetailActivity> detail =
                Robolectric.buildActivity(DetermineDetailActivity.class, next(DetermineDetailActivity.class)).setup();
        waitFor(() -> ((TabLayout) detail.get().findViewById(R.id.tlDetermine)).getTabCount() > 0);
        detail.recreate();
        List<String> restored = new ArrayList<>();
        for (Fragment f : detail.get().getSupportFragmentManager().getFragments()) {
            restored.add(f.getClass().getSimpleName());
            if (f instanceof FocusFragment) assertEquals("40%", text(f.requireView(), R.id.tvHomeWinPercent));
        }
        assertTrue(restored.toString(), restored.containsAll(List.of("FocusFragment", "InformationFragment")));
    }

    /** A tab's view dropped by the pager and built again answers each reply once. */
    @Test
    public void tabViewsBuiltAgainAnswerOnce() {
        signIn();
        DetermineDetailActivity screen = openDetail();
        showTab(screen, 3);
        showTab(screen, 0); // the pager drops Play Tip's view
        View tip = showTab(screen, 3);
        int picked = ShadowToast.shownToastCount();
        tip.findViewById(R.id.rbUnder).performClick();
        confirm();
        waitFor(() -> !shares(tip, R.id.pieChartOverUnder).isEmpty());
        assertEquals(picked + 1, ShadowToast.shownToastCount());

        // Fact's view, dropped by the pager too, is built again and its ad request fails
        oneToastWhileDown(() -> showTab(screen, 0));
    }

    @Test
    public void backLeavesThroughTheInterstitialAd() {
        DetermineDetailActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}

package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.OddsViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.LocalDate;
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
        assertEquals("40%", text(row(sub, 0), R.id.tvHomeWin));
        assertEquals("54%", text(row(sub, 0), R.id.tvGoalUnder));
        free.findViewById(R.id.ivCollapseExpand).performClick();
        assertEquals(View.GONE, sub.getVisibility());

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
        assertEquals("0+50 2+20 0+40 2+20 0+30 2", String.join(" ", text(match, R.id.tvStartBody),
                text(match, R.id.tvStartGoal), text(match, R.id.tvMorningBody), text(match, R.id.tvMorningGoal),
                text(match, R.id.tvEveningBody), text(match, R.id.tvEveningGoal)));
        assertEquals(View.VISIBLE, expand(rv, "Premier League").findViewById(R.id.incPremium).getVisibility());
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
        waitFor(() -> ad.get().getValue() != null);
        rows(main, list, leagues);
    }

    private static <T extends ViewModel> T model(MainActivity main, Class<T> cls) {
        return new ViewModelProvider(shown(main)).get(cls);
    }
}

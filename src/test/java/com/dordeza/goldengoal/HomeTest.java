/*
 * Checks the home tab's list of today's leagues and the contact-us page in Robolectric. The served
 * data has 4 leagues, so a home list of 5 rows holds one ad row at position 0. Free leagues show
 * their matches, and paid ones show a premium overlay whose unlock button leads to sign-in or to
 * subscription depending on the session and plan. Pull to refresh is driven by calling the
 * layout's private refresh listener directly.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dordeza.goldengoal.activities.acitvities.activities.AccountProfileActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ContactUsActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SignInActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SubscriptionActivity;
import java.time.LocalDate;
import org.junit.Test;

import backend.Backend;

/** Home tab (today's predictions) and contact us. */
public class HomeTest extends AppTest {

    @Test
    public void homeListsLeaguesWithAdAndLocks() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView rv = rows(main, R.id.rv_main, 5);
        // The adapter's view type is a layout id, so the ads layout at position 0 means the ad row
        // comes first.
        assertEquals(R.layout.view_holder_determine_ads, rv.getAdapter().getItemViewType(0));
        View free = row(rv, "Serie A");
        assertEquals(View.GONE, free.findViewById(R.id.incPremium).getVisibility());
        assertEquals("Napoli", text(row(laidOut(free.findViewById(R.id.rvCategory)), 0), R.id.tvfirstTeam));
        View paid = row(rv, "Premier League");
        assertEquals(View.GONE, paid.findViewById(R.id.rvCategory).getVisibility());
        // With no one signed in, unlocking a paid league must start SignInActivity.
        paid.findViewById(R.id.btnUnlock).performClick();
        next(SignInActivity.class);

        // Pull to refresh loads the day again in place of the old rows.
        SwipeRefreshLayout srl = main.findViewById(R.id.swipeRefresh);
        srl.setRefreshing(true);
        // The spinner is set first, as a real pull would set it, so the wait below proves the
        // reload turns it off and ends with the same 5 rows.
        refreshListener(srl).onRefresh();
        waitFor(() -> !srl.isRefreshing() && rv.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, rv.getVisibility());
    }

    @Test
    public void homeShowsNoDataViewForAnEmptyDay() throws Exception {
        // Rewrites the served matches.json so each "day": 0, reads "day": 9, after which the home
        // screen must find nothing for the day and show its no-data view.
        serveEdited("matches.json", "\"day\": 0,", "\"day\": 9,");
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.noDataViewPod).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rv_main).getVisibility());
    }

    @Test
    public void paidLeagueUnlocksOnlyForSubscribers() {
        signIn();
        MainActivity main = start(MainActivity.class, null);
        View paid = row(rows(main, R.id.rv_main, 5), "Premier League");
        assertEquals(View.VISIBLE, paid.findViewById(R.id.incPremium).getVisibility());
        paid.findViewById(R.id.btnUnlock).performClick();
        // Signed in without a plan, the same button leads to SubscriptionActivity instead of
        // sign-in.
        next(SubscriptionActivity.class);

        // A plan ending 30 days from now makes the user a subscriber, so a fresh MainActivity
        // opens the Premier League row with its matches.
        Backend.setPlanEndDate(PHONE, LocalDate.now().plusDays(30).toString());
        MainActivity paidMain = start(MainActivity.class, null);
        View open = row(rows(paidMain, R.id.rv_main, 5), "Premier League");
        assertEquals(View.GONE, open.findViewById(R.id.incPremium).getVisibility());
        assertEquals("Chelsea", text(row(laidOut(open.findViewById(R.id.rvCategory)), 0), R.id.tvfirstTeam));
    }

    @Test
    public void contactUsFromDrawerAndAccount() {
        open(R.id.contact_us);
        assertShowsPage(next(ContactUsActivity.class));

        signIn();
        AccountProfileActivity account = start(AccountProfileActivity.class, null);
        account.findViewById(R.id.clContactUs).performClick();
        assertShowsPage(next(ContactUsActivity.class));
    }

    private static void assertShowsPage(Intent intent) {
        ContactUsActivity page = start(ContactUsActivity.class, intent);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The url is passed as the failure message to show it, and the page must load exactly the
        // url extra that the caller put in the intent.
        assertTrue(url, url.startsWith("https://"));
        assertEquals(intent.getStringExtra("url"), url);
    }

    /** The listener a pull gesture calls; SwipeRefreshLayout keeps it private. */
    static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout srl) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the library has no such field, which
        // fails the test through the throws clause.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(srl);
    }
}

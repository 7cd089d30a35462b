package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dordeza.goldengoal.activities.acitvities.activities.AccountProfileActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ContactUsActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SignInActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SubscriptionActivity;
import com.google.android.material.navigation.NavigationView;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.function.Predicate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Home tab (today's predictions) and contact us; also holds the screen helpers the other tests share. */
public class HomeTest extends AppTest {

    @Test
    public void homeListsLeaguesWithAdAndLocks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = rows(main, R.id.rv_main, 5);
        assertEquals(R.layout.view_holder_determine_ads, rv.getAdapter().getItemViewType(0));
        View free = row(rv, "Serie A");
        assertEquals(View.GONE, free.findViewById(R.id.incPremium).getVisibility());
        assertEquals("Napoli", text(row(laidOut(free.findViewById(R.id.rvCategory)), 0), R.id.tvfirstTeam));
        View paid = row(rv, "Premier League");
        assertEquals(View.GONE, paid.findViewById(R.id.rvCategory).getVisibility());
        paid.findViewById(R.id.btnUnlock).performClick();
        next(SignInActivity.class);

        // Pull to refresh loads the day again in place of the old rows.
        SwipeRefreshLayout srl = main.findViewById(R.id.swipeRefresh);
        srl.setRefreshing(true);
        refreshListener(srl).onRefresh();
        waitFor(() -> !srl.isRefreshing() && rv.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, rv.getVisibility());
    }

    @Test
    public void homeShowsNoDataViewForAnEmptyDay() throws Exception {
        serveEdited("matches.json", "\"day\": 0,", "\"day\": 9,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.noDataViewPod).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rv_main).getVisibility());
    }

    @Test
    public void paidLeagueUnlocksOnlyForSubscribers() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View paid = row(rows(main, R.id.rv_main, 5), "Premier League");
        assertEquals(View.VISIBLE, paid.findViewById(R.id.incPremium).getVisibility());
        paid.findViewById(R.id.btnUnlock).performClick();
        next(SubscriptionActivity.class);

        Backend.setPlanEndDate(PHONE, LocalDate.now().plusDays(30).toString());
        MainActivity paidMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        View open = row(rows(paidMain, R.id.rv_main, 5), "Premier League");
        assertEquals(View.GONE, open.findViewById(R.id.incPremium).getVisibility());
        assertEquals("Chelsea", text(row(laidOut(open.findViewById(R.id.rvCategory)), 0), R.id.tvfirstTeam));
    }

    @Test
    public void contactUsFromDrawerAndAccount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.drawerNavView)).getMenu().performIdentifierAction(R.id.contact_us, 0);
        assertShowsPage(next(ContactUsActivity.class));

        signIn();
        AccountProfileActivity account = Robolectric.buildActivity(AccountProfileActivity.class).setup().get();
        account.findViewById(R.id.clContactUs).performClick();
        assertShowsPage(next(ContactUsActivity.class));
    }

    private static void assertShowsPage(Intent intent) {
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
        assertEquals(intent.getStringExtra("url"), url);
    }

    // ---- helpers shared by StartTest, ListsTest and SignUpTest ----

    /** Waits for the next started activity matching the test; other started intents are dropped. */
    static Intent next(Predicate<Intent> test) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null
                    && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (test.test(i)) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static Intent next(Class<?> activity) {
        return next(i -> i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName()));
    }

    /** All texts of the latest dialog (title, message, buttons). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || d.getWindow() == null ? "" : texts(d.getWindow().getDecorView());
    }

    static void waitForDialog(String text) {
        waitFor(() -> dialogText().contains(text));
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    /** Waits until the list in the shown tab holds count rows, then lays it out. */
    static RecyclerView rows(MainActivity main, int id, int count) {
        waitFor(() -> {
            RecyclerView rv = main.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
        });
        return laidOut(main.findViewById(id));
    }

    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The league row with this name. */
    static View row(RecyclerView rv, String league) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = row(rv, i).findViewById(R.id.tv_league);
            if (name != null && name.getText().toString().equals(league)) return row(rv, i);
        }
        throw new AssertionError("no row " + league);
    }

    /** The listener a pull gesture calls; SwipeRefreshLayout keeps it private. */
    static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout srl) throws Exception {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(srl);
    }

    /** Serves the stand-in's data with one file edited, until the next test's reset. */
    static void serveEdited(String file, String from, String to) throws Exception {
        String shipped = System.getProperty("backend.dir");
        Path dir = Files.createTempDirectory("backend"), data = Files.createDirectory(dir.resolve("data"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(shipped, "data"))) {
            for (Path p : files) Files.copy(p, data.resolve(p.getFileName()));
        }
        String edited = Files.readString(data.resolve(file)).replace(from, to);
        assertTrue(file + " has no " + from, !edited.equals(Files.readString(data.resolve(file))));
        Files.writeString(data.resolve(file), edited);
        System.setProperty("backend.dir", dir.toString());
        try {
            Backend.reset();
        } finally {
            System.setProperty("backend.dir", shipped);
            try (DirectoryStream<Path> files = Files.newDirectoryStream(data)) {
                for (Path p : files) Files.delete(p);
            }
            Files.delete(data);
            Files.delete(dir);
        }
    }
}

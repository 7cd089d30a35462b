/*
 * Exercises the ranking screen's paged list against the test backend: a first page of 10 rows with
 * the top three shown above it, a second page of 2 fetched when the list is scrolled to its end,
 * nothing asked past that, and a failed fetch that can be retried. A tapped row opens that user's
 * profile, whose tips adapter is rebound by hand to check holder reuse. Signed in as that user,
 * the profile offers editing, and a saved name and photo are read back from a newly opened
 * profile.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ProfileActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.ProfileEditActivity;
import com.dordeza.goldengoal.activities.acitvities.adapters.ProfileCurrentAdapter;
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.TipHistoryResponse;
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder;
import java.io.ByteArrayInputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The drawer's ranking (jobs 19-21): pages of ranked users, a user's profile and tips, editing one's own. */
public class RankingTest extends AppTest {

    /**
     * Set by ranking(); later steps read the intents it started and rebuild its view, so ranking()
     * must run first.
     */
    private MainActivity main;

    /** The ranking opened from the drawer, with its first page shown. */
    private View ranking() {
        main = open(R.id.ranking);
        View screen = shown(main).requireView();
        RecyclerView list = screen.findViewById(R.id.rvChampionShip);
        waitFor(() -> list.getChildCount() > 0);
        return screen;
    }

    /** Scrolls the list to its end as a fling does, and lets the 2 s delay before the next request pass. */
    private static void scrollToEnd(RecyclerView list) {
        // Smooth scrolling advances on the main looper, so the list only reaches the end while the
        // looper is idled below.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds of looper time clears the 2 s delay, so the next request is already sent
        // when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static View ranked(View screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.rvChampionShip), position);
    }

    @Test
    public void rankingShowsTopThreeAndPointsThenNextPageOnScroll() {
        View screen = ranking();
        assertEquals("Aung Aung", text(screen, R.id.tvFirst));
        assertEquals("Su Su", text(screen, R.id.tvSecond));
        assertEquals("Zaw Zaw", text(screen, R.id.tvThird));
        assertEquals(10, count(screen, R.id.rvChampionShip));
        assertEquals("Aung Aung", text(ranked(screen, 0), R.id.tvName));
        assertEquals("2500.0 points", text(ranked(screen, 0), R.id.tvPoint)); // rank 15
        scrollToEnd(screen.findViewById(R.id.rvChampionShip));
        waitFor(() -> count(screen, R.id.rvChampionShip) == 12);
    }

    @Test
    public void noRequestPastLastPage() {
        View screen = ranking();
        RecyclerView list = screen.findViewById(R.id.rvChampionShip);
        scrollToEnd(list);
        waitFor(() -> count(screen, R.id.rvChampionShip) == 12);
        // At 12 rows a further scroll to the end sends no request and only shows the toast.
        scrollToEnd(list);
        assertEquals("no more item", ShadowToast.getTextOfLatestToast());
        assertEquals(12, count(screen, R.id.rvChampionShip));
    }

    @Test
    public void rankingViewBuiltAgainAddsEachPageOnce() {
        ranking();
        View again = rebuilt(main);
        RecyclerView list = again.findViewById(R.id.rvChampionShip);
        waitFor(() -> list.getChildCount() > 0);
        scrollToEnd(list);
        // Waiting for at least 12 and then asserting exactly 12 catches a page added twice by the
        // rebuilt view.
        waitFor(() -> count(again, R.id.rvChampionShip) >= 12);
        assertEquals(12, count(again, R.id.rvChampionShip));
    }

    @Test
    public void failedPageDropsTheLoadingRowAndLoadsOnTheNextScroll() {
        View screen = ranking();
        RecyclerView list = screen.findViewById(R.id.rvChampionShip);
        // With the backend stopped the next page fails; the finally starts it again even if an
        // assert throws, so later steps and tests reach it.
        Backend.stop();
        try {
            int before = messages();
            scrollToEnd(list);
            waitFor(() -> messages() > before);
            // Still 10: the loading row added for the failed request is gone and nothing was
            // appended.
            assertEquals(10, count(screen, R.id.rvChampionShip));
        } finally {
            Backend.start();
        }
        // Back at the top and idled, the list can reach its end again, which is what triggers the
        // retry.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scrollToEnd(list);
        waitFor(() -> count(screen, R.id.rvChampionShip) == 12);
    }

    @Test
    public void rankedUserProfileShowsPointsAndTips() {
        View screen = ranking();
        ranked(screen, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ProfileActivity profile = start(ProfileActivity.class, next);
        View page = profile.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tvProfileName).equals("Aung Aung"));
        assertEquals("2500.0", text(page, R.id.tvPoint));
        assertEquals(3, count(page, R.id.rvCurrentTip));
        ImageView photo = profile.findViewById(R.id.ivProfile);
        waitFor(() -> photo.getDrawable().getIntrinsicWidth() > 48); // the served photo, not the placeholder
        // Edit stays hidden here, while in ownProfileEditSavesNameAndPhoto, signed in as this
        // user, it is tapped.
        assertEquals(View.GONE, profile.findViewById(R.id.tvEdit).getVisibility());

        // A row that showed a current tip, bound again to a past one, keeps none of its marks.
        RecyclerView tips = profile.findViewById(R.id.rvCurrentTip);
        ProfileCurrentAdapter adapter = (ProfileCurrentAdapter) tips.getAdapter();
        // Each index ends as the last tip of its kind; the served tips must hold at least one
        // current and one past tip, or an index stays -1.
        int current = -1, past = -1;
        for (int i = 0; i < adapter.getItemCount(); i++)
            if (adapter.getItems().get(i).isCurrent()) current = i; else past = i;
        BaseNewsViewHolder<TipHistoryResponse.Data.TipHistory> holder = adapter.onCreateViewHolder(tips, 0);
        adapter.onBindViewHolder(holder, current);
        // Binding a past tip onto the holder that just showed a current one is the reuse case
        // under test.
        adapter.onBindViewHolder(holder, past);
        assertEquals("", text(holder.itemView, R.id.tvCurrent));
        // Any elevation under 16 passes, so this only rules out a card left raised to 16 or more.
        assertTrue(((CardView) holder.itemView.findViewById(R.id.cvProfile)).getCardElevation() < 16f);
    }

    @Test
    public void profileResumedAgainReportsOnce() {
        // A controller, opened straight on user id 2, lets the test pause and resume the same
        // activity.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), 2)).setup();
        waitFor(() -> text(profile.get().getWindow().getDecorView(), R.id.tvProfileName).equals("Aung Aung"));
        oneToastWhileDown(() -> profile.pause().resume()); // as after ProfileEditActivity
    }

    @Test
    public void ownProfileEditSavesNameAndPhoto() {
        signIn("09250000002", "password"); // ranked user 2, Aung Aung
        View screen = ranking();
        ranked(screen, 0).performClick();
        Intent profileIntent = shadowOf(main).getNextStartedActivity();
        ProfileActivity profile = start(ProfileActivity.class, profileIntent);
        waitFor(() -> text(profile.getWindow().getDecorView(), R.id.tvProfileName).equals("Aung Aung"));
        profile.findViewById(R.id.tvEdit).performClick();
        ProfileEditActivity edit = start(ProfileEditActivity.class, shadowOf(profile).getNextStartedActivity());
        View form = edit.getWindow().getDecorView();
        assertEquals("Aung Aung", text(form, R.id.etUserName));

        Uri picked = Uri.parse("content://media/external/images/1");
        // The resolver returns three bytes for the picked URI, so the edit screen has an image to
        // read.
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(new byte[] {1, 2, 3}));
        edit.findViewById(R.id.ivProfile).performClick();
        // The photo tap starts a picker; receiveResult answers that started intent with RESULT_OK
        // and the picked URI.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        type(form, R.id.etUserName, "Aung Aung Jr");
        edit.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "Profile updated.".equals(ShadowToast.getTextOfLatestToast()));

        // A new screen from the kept intent loads the profile again, so the new name has to come
        // back from the backend.
        ProfileActivity again = start(ProfileActivity.class, profileIntent);
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tvProfileName).equals("Aung Aung Jr"));
        again.findViewById(R.id.tvEdit).performClick();
        String photo = shadowOf(again).getNextStartedActivity().getStringExtra("photo-url");
        // The photo path must hold user id 2 followed by a number in the file name; any such
        // number matches.
        assertTrue(photo, photo.matches("https://app.example/storage/profile/2-\\d+\\.jpg"));
    }
}

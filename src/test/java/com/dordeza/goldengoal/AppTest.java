package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SignInActivity;
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils;
import com.google.android.material.navigation.NavigationView;
import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Runs each test against a fresh backend stand-in, with the app's main looper driven by hand;
 * also holds the screen helpers the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        signPackage();
    }

    /** A device always reports the app's signing certificate; Robolectric's package has none. */
    static void signPackage() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID).signatures =
                new Signature[] {new Signature("0102")};
    }

    /** Lets the main looper run until the condition holds; network replies arrive from io threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The seeded user of the backend stand-in. */
    protected static final String PHONE = "09123456789";
    protected static final String PASSWORD = "secret123";

    /** Signs the seeded user in on SignInActivity, as a user does, and waits for the stored session. */
    protected static void signIn() {
        signIn(PHONE, PASSWORD);
    }

    static void signIn(String phone, String password) {
        signInWith(start(SignInActivity.class, null), phone, password);
        waitFor(() -> !config().loadToken().isEmpty());
    }

    static void signInWith(SignInActivity in, String phone, String password) {
        View form = in.findViewById(R.id.icSignInForm);
        type(form, R.id.etPhone, phone);
        type(form, R.id.tiePassword, password);
        form.findViewById(R.id.btnLogin).performClick();
    }

    static ConfigUtils config() {
        return ConfigUtils.Companion.getInstance();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Follows the screen the last tap started. */
    static <T extends Activity> T follow(Class<T> type) {
        return start(type, next(type));
    }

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

    /** Waits for the next started activity and checks that it is this one (started activities are one stack). */
    static Intent started(Class<?> activity) {
        Intent next = next(i -> true);
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A fresh MainActivity with the drawer item tapped. */
    static MainActivity open(int item) {
        MainActivity main = start(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.drawerNavView)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    /** Shows the fragment in MainActivity's container, as the drawer does for its items. */
    static <T extends Fragment> T host(MainActivity main, T fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commitNow();
        return fragment;
    }

    /** Destroys the shown fragment's view and builds it again, as a return from the back stack does. */
    static View rebuilt(MainActivity main) {
        Fragment f = shown(main);
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        return f.requireView();
    }

    /** Pulls the list down as a user does: the spinner shows and the refresh listener runs. */
    static void pull(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Toasts and dialogs shown so far. */
    /** Runs the action with the backend down and expects exactly one toast from it. */
    static void oneToastWhileDown(Runnable action) {
        Backend.stop();
        try {
            int before = ShadowToast.shownToastCount();
            action.run();
            waitFor(() -> ShadowToast.shownToastCount() > before);
            assertEquals(before + 1, ShadowToast.shownToastCount());
        } finally {
            Backend.start();
        }
    }

    static int messages() {
        return ShadowToast.shownToastCount() + ShadowDialog.getShownDialogs().size();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    static int count(View root, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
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

    /** The latest dialog's message alone, or null without a dialog. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the positive button of the latest dialog. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Serves the stand-in's data with one file edited (pairs of from, to), until the next test's reset. */
    static void serveEdited(String file, String... fromTo) throws Exception {
        String shipped = System.getProperty("backend.dir");
        Path dir = Files.createTempDirectory("backend"), data = Files.createDirectory(dir.resolve("data"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(shipped, "data"))) {
            for (Path p : files) Files.copy(p, data.resolve(p.getFileName()));
        }
        String edited = Files.readString(data.resolve(file));
        for (int i = 0; i < fromTo.length; i += 2) {
            assertTrue(file + " has no " + fromTo[i], edited.contains(fromTo[i]));
            edited = edited.replace(fromTo[i], fromTo[i + 1]);
        }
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

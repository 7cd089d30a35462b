/*
 * Resolves the launcher activity through the package manager, starts it, and builds the first
 * activity it starts from that intent. It then samples the shown texts at least 100 ms apart,
 * idling the main looper in between, until 20 samples in a row match. The decor view is drawn into
 * a bitmap and saved together with the activity's name and the last texts.
 */
package com.dordeza.goldengoal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the manifest's MAIN/LAUNCHER activity against the backend stand-in,
 * follows the splash to the screen it opens, then writes target/screen.png and target/screen.txt.
 * Its name keeps it out of the plain test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        // With no launcher activity, get(0) throws and the run fails.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(BuildConfig.APPLICATION_ID, launcher.activityInfo.name);
        start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch);
        Intent next = next(i -> true);
        Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        View root = screen.getWindow().getDecorView();
        // The screen is reached once its texts stop changing (its lists and images have arrived).
        List<String> texts = new ArrayList<>();
        // Any change resets the count, so the loop ends only after 20 matching samples of at least
        // 100 ms each, about two seconds without a text change.
        for (int stable = 0; stable < 20; ) {
            List<String> before = texts;
            long end = System.currentTimeMillis() + 100;
            // waitFor idles the main looper on each pass, so the screen keeps handling replies
            // during the pause.
            waitFor(() -> System.currentTimeMillis() > end);
            texts = new ArrayList<>();
            visibleTexts(root, texts);
            stable = texts.equals(before) ? stable + 1 : 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png");
             PrintWriter txt = new PrintWriter("target/screen.txt", "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            txt.println(screen.getClass().getName());
            texts.forEach(txt::println);
        }
    }

    private static void visibleTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole; empty texts are left out.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

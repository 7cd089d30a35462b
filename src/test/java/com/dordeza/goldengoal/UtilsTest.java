/*
 * Checks two helpers the screens share: the config object's date text for a day offset and its
 * Today and Yesterday labels for timestamps, and MMFontUtils applying the Zawgyi font even when
 * none was loaded before the call.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.dordeza.goldengoal.activities.acitvities.activities.SignInActivity;
import com.dordeza.goldengoal.activities.acitvities.utils.MMFontUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.lang.reflect.Field;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The date and font helpers the screens share. */
public class UtilsTest extends AppTest {

    private static String label(Calendar c) {
        return config().getFormattedDate(RuntimeEnvironment.getApplication(), c.getTimeInMillis());
    }

    @Test
    public void datesCountFromTodayAndTodayMeansThisVeryDay() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The expected text is year-month-day unpadded, with Calendar's zero-based month plus 1: a
        // tomorrow of 6 March gives a month part of 3, not 2 or 03.
        assertEquals(tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-"
                + tomorrow.get(Calendar.DATE), config().getDate(1));

        assertTrue(label(Calendar.getInstance()).startsWith("Today "));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertTrue(label(yesterday).startsWith("Yesterday "));
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Putting back today's day number can roll over a shorter month's end, but the moment
        // still stays weeks before yesterday.
        lastMonth.set(Calendar.DATE, Calendar.getInstance().get(Calendar.DATE));
        String earlier = label(lastMonth);
        assertTrue(earlier, !earlier.startsWith("Today") && !earlier.startsWith("Yesterday"));
    }

    @Test
    public void zawgyiFontIsSetFromTheFirstCall() throws Exception {
        Field loaded = MMFontUtils.class.getDeclaredField("mmZawgyiTypeFace");
        // setAccessible lets the test write the static field whatever its declared access.
        loaded.setAccessible(true);
        loaded.set(null, null); // no font loaded yet, as in a new process
        SignInActivity screen = start(SignInActivity.class, null);
        TextInputLayout layout = new TextInputLayout(screen);
        EditText field = new TextInputEditText(layout.getContext());
        layout.addView(field);
        layout.setHint("Name");
        MMFontUtils.Companion.setEditTextZawgyiMMFont(layout, field, screen);
        // The static field is read after the call, so the helper must have loaded and cached the
        // typeface and set that same instance on the edit text.
        assertSame(loaded.get(null), field.getTypeface());
    }
}

// Stand-in for MDetect: tells whether the device renders Myanmar text as Unicode rather than Zawgyi.
package me.zalvivan.mdetect;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

public final class MDetect {
    private static boolean unicode;

    private MDetect() {
    }

    /**
     * Measures with the device's own text paint: a Unicode font stacks KA + VIRAMA + KA into about one
     * letter's width, a Zawgyi font sets the two letters side by side.
     */
    public static void init(Context context) {
        Paint paint = new TextView(context).getPaint();
        unicode = paint.measureText("\u1000\u1039\u1000") < 1.5f * paint.measureText("\u1000");
    }

    /** What the last init measured; false before any init. */
    public static boolean isUnicode() {
        return unicode;
    }
}

// Stand-in for MPAndroidChart's ColorTemplate: a bright palette for slices.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int[] JOYFUL_COLORS = {0xFFE85D75, 0xFFF5A623, 0xFFF8E16C, 0xFF5CC8A0, 0xFF4A90D9};

    private ColorTemplate() {
    }
}

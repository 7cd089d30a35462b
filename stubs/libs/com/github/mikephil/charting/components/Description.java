// Stand-in for MPAndroidChart's Description: the text style the app sets (the app gives it no text).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {
    private float textSize = 8f;
    private int textColor = Color.BLACK;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}

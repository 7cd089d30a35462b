package com.dordeza.goldengoal.activities.acitvities.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Draws the spanned text in the given typeface; with a null typeface the text keeps its own.
 */
class CustomTypeFace(family: String, typeface: Typeface?) : TypefaceSpan(family) {

    private val mTypeface = typeface

    override fun updateDrawState(ds: TextPaint) {
        mTypeface?.let { ds.typeface = it }
    }

    override fun updateMeasureState(paint: TextPaint) {
        mTypeface?.let { paint.typeface = it }
    }
}

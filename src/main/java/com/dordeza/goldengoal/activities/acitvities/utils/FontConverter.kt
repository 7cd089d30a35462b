/*
 * Applies the Zawgyi font through MMFontUtils only when MDetect.isUnicode() returns true, and
 * otherwise leaves the view unchanged.
 */
package com.dordeza.goldengoal.activities.acitvities.utils

import android.content.Context
import android.widget.TextView
import me.zalvivan.mdetect.MDetect

class FontConverter {
    companion object {
        fun changeTextFont(textView: TextView,context: Context){
            if (MDetect.isUnicode()) {
                MMFontUtils.setZawgyiMMFont(textView, context)
            }

        }

    }
}

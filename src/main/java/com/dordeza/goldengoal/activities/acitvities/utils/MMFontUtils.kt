/*
 * Sets Myanmar fonts loaded from the app's assets on text views and on the hints of
 * TextInputLayout fields. Each method reloads its font file and stores it in a shared companion
 * field, then sets it as the typeface. It then wraps the text or hint in a SpannableString with a
 * CustomTypeFace span over its full length. The companion fields, including the stored application
 * context, are overwritten on every call.
 */
package com.dordeza.goldengoal.activities.acitvities.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

class MMFontUtils{
    companion object {
        private var mmZawgyiTypeFace: Typeface? = null
        private var mmUnicodeTypeFace: Typeface? = null
        private var context: Context? = null

        fun setEditTextZawgyiMMFont(textInputLayout: TextInputLayout,view: TextView,mContext: Context){
            context = mContext.applicationContext
            // The font is loaded first, so even the first call sets it and not null.
            mmZawgyiTypeFace = Typeface.createFromAsset(context!!.assets, "fonts/Zawgyi-One.ttf")
            view.typeface = mmZawgyiTypeFace
            textInputLayout.typeface = mmZawgyiTypeFace
            // Reads the hint from the view's grandparent instead of from textInputLayout, so view
            // must sit two levels inside a TextInputLayout, or the cast throws ClassCastException.
            var mText = SpannableString((view.getParent().getParent() as TextInputLayout).getHint());
            mText.setSpan(CustomTypeFace("", mmZawgyiTypeFace), 0, mText.length, 0);
            textInputLayout.setHint(mText)
        }

        fun setEditTextUnicodeMMFont(textInputLayout: TextInputLayout, view: EditText, mContext: Context) {
            context = mContext.applicationContext
            mmUnicodeTypeFace = Typeface.createFromAsset(context!!.assets, "fonts/mm3.ttf")
            textInputLayout.typeface = mmUnicodeTypeFace
            val mText = SpannableString((textInputLayout.hint));
            mText.setSpan(CustomTypeFace("", mmUnicodeTypeFace), 0, mText.length, 0);
            textInputLayout.hint=mText
        }

        fun setZawgyiMMFont(view: TextView,mContext: Context){
            context = mContext.applicationContext
            // The font file is read from assets again on every call, before it is set.
            mmZawgyiTypeFace = Typeface.createFromAsset(context!!.assets, "fonts/Zawgyi-One.ttf")
            view.typeface = mmZawgyiTypeFace
            val mText = SpannableString(view.text);
            mText.setSpan(CustomTypeFace("", mmZawgyiTypeFace), 0, mText.length, 0);
            // The text must be reassigned, because setting a span on the SpannableString copy does
            // not change what the view shows.
            view.text = mText
        }

        fun setUnicodeMMFont(view: TextView,mContext: Context){
            context = mContext.applicationContext
            mmUnicodeTypeFace = Typeface.createFromAsset(context!!.assets, "fonts/mm3.ttf")
            view.typeface = mmUnicodeTypeFace
            val mText = SpannableString(view.text);
            mText.setSpan(CustomTypeFace("", mmUnicodeTypeFace), 0, mText.length, 0);
            // Same steps as setZawgyiMMFont, but with the mm3 font file; empty text gives a span
            // from 0 to 0.
            view.text = mText
        }
    }
}

// Stand-in for Rabbit: converts Myanmar text between Unicode and Zawgyi with ICU4J's transliterators.
package me.zalvivan.mdetect;

import com.ibm.icu.text.Transliterator;

public final class Rabbit {
    private static Transliterator toZawgyi;
    private static Transliterator toUnicode;

    private Rabbit() {
    }

    /** Unicode to Zawgyi; null stays null. */
    public static synchronized String uni2zg(String text) {
        if (text == null) return null;
        if (toZawgyi == null) toZawgyi = Transliterator.getInstance("my-Zawgyi");
        return toZawgyi.transliterate(text);
    }

    /** Zawgyi to Unicode; null stays null. */
    public static synchronized String zg2uni(String text) {
        if (text == null) return null;
        if (toUnicode == null) toUnicode = Transliterator.getInstance("Zawgyi-my");
        return toUnicode.transliterate(text);
    }
}

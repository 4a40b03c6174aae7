/*
 * Static helpers for null-tolerant emptiness checks, a checked cast that yields null on mismatch,
 * and upper-casing, accent-stripping and capitalizing of text.
 */
package com.dramebex.tv.utils;

import android.support.annotation.Nullable;

import java.text.Normalizer;

public class SystemUtils {

    public static final String EMPTY = "";

    public static boolean isNullOrEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0 || EMPTY.equals(text);
    }

    /**
     * A null item is not an instance of any class, so it also yields null.
     */
    public static <T> T as(Class<T> destinationClass, Object item) {
        return destinationClass.isInstance(item)
                ? destinationClass.cast(item)
                : null;
    }

    public static String transformToTitleUpperCase(@Nullable CharSequence text,
                                                   boolean addLineBreakAfterEveryWord) {
        String title = EMPTY;
        if (!isNullOrEmpty(text)) {
            // Uses the default locale's upper-casing rules.
            title = text.toString().toUpperCase();
            if (addLineBreakAfterEveryWord) {
                // Each single space becomes the system line separator: "hola mundo" gives "HOLA",
                // a line break, then "MUNDO".
                title = title.replace(" ", System.getProperty("line.separator"));
            }
        }
        return title;
    }

    public static String cleanString(String originalText) {
        // NFD splits accented letters into a base letter and combining marks, which the regex then
        // removes: "canción" becomes "cancion".
        return Normalizer.normalize(originalText, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    public static String capitalizeString(String text) {
        String capitalized = text;
        // Null or empty text is returned as it came; otherwise only the first character changes:
        // "abc def" gives "Abc def".
        if (text != null && text.length() != 0) {
            capitalized = text.substring(0, 1).toUpperCase() + text.substring(1);
        }
        return capitalized;
    }
}

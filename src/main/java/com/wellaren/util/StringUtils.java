/*
 * Turns text that may hold HTML into plain text for display.
 */
package com.wellaren.util;

import android.content.Context;
import android.text.Html;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Text for display: HTML entities and tags are resolved, surrounding blanks dropped, and null
     * becomes "".
     */
    public static String toDisplayText(Context context, String text) {
	if (text == null) {
	    return "";
	}
	// For example, " <b>A &amp; B</b> " becomes "A & B".
	return Html.fromHtml(text).toString().trim();
    }
}

/*
 * Picks black or white as the readable foreground for a background colour.
 */
package com.wellaren.util;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Black (0xFF000000) on a light colour, white (-1) on a dark one, by the colour's YIQ
     * brightness.
     */
    public static int getContrastColor(int color) {
	// Integer YIQ brightness from 0 to 255, with alpha ignored. Yellow (255,255,0) gives 225 and
	// black text; navy (0,0,128) gives 14 and white text.
	int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
	return brightness >= 128 ? Color.BLACK : Color.WHITE;
    }
}

/*
 * Small formatting helpers: one zero-pads numbers to two digits, the other builds a black color
 * whose alpha comes from a percent.
 */
package com.prinotro.angleeyes.Utils;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Hashtable;

public class ColorUtils {

    private static Hashtable<String, Typeface> sFontCache = new Hashtable<>();

    /**
     * Pads to at least two digits: 7 gives "07", while 123 stays "123".
     */
    public static String formatTwoDigits(int number) {
        return String.format("%02d", number);
    }

    /**
     * Expects 0-100 so the alpha fits in two hex digits; 100 gives "#FF000000", fully opaque
     * black.
     */
    public static int getAlphaColor(int percent) {
        // The percent is scaled to an alpha of 0-255 in two hex digits: 50 gives "#7F000000".
        String color = "#" + String.format("%02X", percent * 255 / 100) + "000000";
        return Color.parseColor(color);
    }

}

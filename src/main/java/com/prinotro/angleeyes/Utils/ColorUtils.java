package com.prinotro.angleeyes.Utils;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Hashtable;

public class ColorUtils {

    private static Hashtable<String, Typeface> sFontCache = new Hashtable<>();

    public static String formatTwoDigits(int number) {
        return String.format("%02d", number);
    }

    public static int getAlphaColor(int percent) {
        String color = "#" + formatTwoDigits(percent) + "000000";
        return Color.parseColor(color);
    }

}

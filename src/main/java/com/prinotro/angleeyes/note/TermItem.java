package com.prinotro.angleeyes.note;

import android.animation.TimeInterpolator;

/**
 * One expandable term section: its title, its text, the colours of the title row and of the
 * opened text, and the interpolator that opens it.
 */
public class TermItem {
    private String title;
    private String content;
    private int colorId1;
    private int colorId2;
    private TimeInterpolator interpolator;

    public TermItem(String title, String content, int colorId1, int colorId2, TimeInterpolator interpolator) {
        this.title = title;
        this.content = content;
        this.colorId1 = colorId1;
        this.colorId2 = colorId2;
        this.interpolator = interpolator;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getColorId1() {
        return colorId1;
    }

    public int getColorId2() {
        return colorId2;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}

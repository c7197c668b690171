/*
 * Bundles the title, body, two colour ids and the opening interpolator of one expandable section
 * into a read-only record.
 */
package com.prinotro.angleeyes.note;

import android.animation.TimeInterpolator;

/**
 * One expandable term section: its title, its text, the colours of the title row and of the
 * opened text, and the interpolator that opens it.
 */
public class TermItem {
    private String title;
    private String content;
    private int titleColorId;
    private int contentColorId;
    /**
     * Held by reference, so a single interpolator given to several items is shared by all of them.
     */
    private TimeInterpolator interpolator;

    /**
     * The colour values are stored as given; nothing here checks that they name colour resources.
     */
    public TermItem(String title, String content, int titleColorId, int contentColorId, TimeInterpolator interpolator) {
        this.title = title;
        this.content = content;
        this.titleColorId = titleColorId;
        this.contentColorId = contentColorId;
        this.interpolator = interpolator;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTitleColorId() {
        return titleColorId;
    }

    public int getContentColorId() {
        return contentColorId;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}

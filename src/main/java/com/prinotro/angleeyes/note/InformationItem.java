/*
 * Carries an image value, a title and a content string as a plain read-only record.
 */
package com.prinotro.angleeyes.note;

/**
 * One row of the profile: an icon, a field title and the field's value.
 */
public class InformationItem {
    private int image;
    private String title;
    private String content;

    /**
     * No setters exist, so an item's three values are fixed once it is built.
     */
    public InformationItem(int image, String title, String content) {
        this.image = image;
        this.title = title;
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Immutable record of a language: an id, a display name and a code.
 */
package com.prinotro.angleeyes.note;

/**
 * A language the app can be shown in; stored as JSON in the preferences.
 */
public class Language {
    private int id;
    private String name;
    private String code;

    /**
     * All three values are fixed at construction; there are no setters.
     */
    public Language(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

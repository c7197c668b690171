/*
 * Carries a single name string fixed at construction.
 */
package com.prinotro.angleeyes.note;

/**
 * EventBus event a service posts about itself; BluelightFilterService posts "service" when it
 * stops.
 */
public class Tag {
    private final String name;

    public Tag(String name) {
        this.name = name;
    }
}

/*
 * Wraps one answer string in an immutable holder.
 */
package com.prinotro.angleeyes.note;

/**
 * One answer offered by a quiz question: the text of its row. The row keeps it as its tag, so a
 * click tells the question's view model which answer was picked.
 */
public class ChoiceViewModel {
    private final String text;

    /**
     * The text is kept as given, null included.
     */
    public ChoiceViewModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

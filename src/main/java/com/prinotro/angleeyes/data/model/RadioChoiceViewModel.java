/*
 * Wraps one label in an ObservableField, so a data-binding layout updates whenever label.set gets
 * new text.
 */
package com.prinotro.angleeyes.data.model;

import androidx.databinding.ObservableField;

/**
 * One row of a radio list (item_language): its label, observed by the row's binding.
 */
public class RadioChoiceViewModel {
    public final ObservableField<String> label = new ObservableField<>();

    public RadioChoiceViewModel(String label) {
        this.label.set(label);
    }
}

/*
 * Abstract base for a choice row binding: it keeps the label text view that a subclass constructor
 * passes in, plus two nullable bound values whose setters each subclass must implement.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.disease.quiz.DiseaseItem;

public abstract class ChoiceLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;
    @Nullable
    protected ChoiceViewModel choice;
    @Nullable
    protected DiseaseItem item;

    /**
     * The label reference is fixed at construction and never null.
     */
    protected ChoiceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    public abstract void setChoice(@Nullable ChoiceViewModel choice);
    public abstract void setViewModel(@Nullable DiseaseItem item);
}

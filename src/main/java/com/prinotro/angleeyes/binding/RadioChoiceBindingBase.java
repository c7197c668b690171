/*
 * Abstract data-binding base for a radio choice row. It exposes the FrameLayout container and
 * RadioButton as final public fields and holds the RadioChoiceViewModel that a subclass assigns
 * through setViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.data.model.RadioChoiceViewModel;

public abstract class RadioChoiceBindingBase extends ViewDataBinding {
    // views
    public final FrameLayout container;
    public final RadioButton radioButton;

    // variables
    protected RadioChoiceViewModel viewModel;

    /**
     * The views come in already cast from the subclass and are stored as passed.
     */
    protected RadioChoiceBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, RadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.radioButton = radioButton;
    }
    public abstract void setViewModel(RadioChoiceViewModel view);
}

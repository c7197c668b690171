/*
 * Binds a radio-choice view model to a radio button inside a frame and shows the model's
 * observable label as the button text. Three dirty bits drive executeBindings: 1 for a change of
 * the label field, 2 for a new view model and 4 for invalidateAll. Only the label field is
 * observed, and it is registered again on every pass, so a new model's label replaces the old
 * one's.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.data.model.RadioChoiceViewModel;

public class RadioItemBinding extends RadioChoiceBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set until the constructor's invalidateAll narrows them to 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RadioItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private RadioItemBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // mapBindings fills two slots, 0 for the frame root and 1 for the radio button; the 1 is
        // the count of observed fields and is used for the label at local id 0.
        super(bindingComponent, view, 1, (FrameLayout) objects[0], (RadioButton) objects[1]);
        this.container.setTag(null);
        this.radioButton.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    private boolean onLabelChanged(ObservableField<String> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (12 == variableId) {
            setViewModel((RadioChoiceViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch(localFieldId) {
            case 0:
                result = this.onLabelChanged((ObservableField<String>)object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    @Override
    public void setViewModel(@Nullable RadioChoiceViewModel viewModel) {
        // The model itself is not registered for changes; only its label is, and that happens in
        // executeBindings.
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String label = null;
        ObservableField<String> viewModelLabel = null;
        RadioChoiceViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so any reason redoes the whole bind; for example, after
        // setViewModel the flags hold 2, and 2 & 7 is nonzero.
        long changedFlags = dirtyFlags & 7L;
        if (changedFlags != 0L) {
            if (viewModel != null) {
                viewModelLabel = viewModel.label;
            }

            // Points local field 0 at the current label, or at nothing when the model or its label
            // is null, so a replaced model's old label stops causing rebinds.
            this.updateRegistration(0, viewModelLabel);
            if (viewModelLabel != null) {
                label = viewModelLabel.get();
            }
        }

        if (changedFlags != 0L) {
            // A null label, from either no model or no label field, clears the button text.
            TextViewBindingAdapter.setText(this.radioButton, label);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }
}

/*
 * Binds one answer row: a choice object supplies the text view's text and tag, and a
 * ChoiceViewModel supplies the click handler, enabled state and card colour. Each setter stores
 * its model, sets a dirty bit and requests a rebind. executeBindings then takes and clears the
 * bits under the lock and updates only the views whose inputs changed. Bit 0x1 is the view model,
 * 0x2 the choice and 0x4 the full refresh set by invalidateAll. Changes that the observed view
 * model reports reach onFieldChange and set 0x1 again.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.ChoiceViewModel;

/**
 * Binds one answer card. The text comes from a choice, and the click, enabled state and card
 * colour come from a ChoiceViewModel.
 */
public class ChoiceItemBindingImpl3 extends ChoiceItemBinding3 {

    /**
     * Cached click listener, created on the first bind with a non-null view model and pointed at
     * the current model by withValue on each later rebind instead of being reallocated.
     */
    private ChoiceClickListener choiceClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x4
     * alone.
     */
    private long mDirtyFlags = -1L;

    private final CardView cardView;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public ChoiceItemBindingImpl3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two binding slots: slot 0 is the card root and slot 1 the text view, with no included
        // layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ChoiceItemBindingImpl3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the observed ChoiceViewModel, which setChoiceViewModel
        // registers as local field 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.choiceTextView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Only fieldId 0 is handled; it sets the view-model bit, and returning true lets the base
     * class schedule a rebind. Any other field id is ignored.
     */
    private boolean onChangeChoiceViewModel(ChoiceViewModel choiceViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than these two returns false, telling the caller that this binding does not
        // accept the variable.
        if (1 == variableId) {
            setChoiceText((com.prinotro.angleeyes.note.ChoiceViewModel) variable);
        } else if (30 == variableId) {
            setChoiceViewModel((ChoiceViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeChoiceViewModel((ChoiceViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setChoiceText(@Nullable com.prinotro.angleeyes.note.ChoiceViewModel choiceText) {
        this.choiceTextModel = choiceText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setChoiceViewModel(ChoiceViewModel viewModel) {
        // Registers the new view model as local field 0 so its change notifications are routed to
        // onFieldChange; the previously registered model stops being observed.
        updateRegistration(0, viewModel);
        this.choiceViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // binding sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prinotro.angleeyes.note.ChoiceViewModel choiceModelChoiceText = this.choiceTextModel;
        boolean optionSelectedViewModelAnswered = false;
        ChoiceClickListener optionSelectedViewModelOnClick = null;
        ChoiceViewModel optionSelectedViewModel = this.choiceViewModel;
        int cardBackgroundColor = 0;
        java.lang.String choiceModelChoiceTextString = null;

        // Mask 0x7 means any input changed. The card colour depends on both the choice and the
        // view model.
        if ((dirtyFlags & 0x7L) != 0) {

            // 0x6 is the choice bit plus the full refresh. For example, after only setChoiceText
            // the flags are 0x2, so the text is re-read here while the 0x5 block below is skipped.
            if ((dirtyFlags & 0x6L) != 0) {
                if (choiceModelChoiceText != null) {
                    // read choiceText.text
                    choiceModelChoiceTextString = choiceModelChoiceText.getText();
                }
            }

            // With a null view model the listener stays null and answered stays false, which the
            // inversion below turns into enabled.
            if ((dirtyFlags & 0x5L) != 0) {


                if (optionSelectedViewModel != null) {
                    // read optionSelectedViewModel.answered
                    optionSelectedViewModelAnswered = optionSelectedViewModel.isAnswered();


                    optionSelectedViewModelOnClick = (choiceClickListener == null) ? (choiceClickListener = new ChoiceClickListener()) : choiceClickListener;
                    optionSelectedViewModelOnClick = optionSelectedViewModelOnClick.withValue(optionSelectedViewModel);
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(optionSelectedViewModelAnswered) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read !optionSelectedViewModel.answered
                    optionSelectedViewModelAnswered = !optionSelectedViewModelAnswered;
            }


            // Runs whenever any bit is set, because the colour depends on both the view model and
            // the choice; with a null view model the colour stays 0.
            if (optionSelectedViewModel != null) {
                // read optionSelectedViewModel.getChoiceColor(choiceText)
                cardBackgroundColor = optionSelectedViewModel.getChoiceColor(choiceModelChoiceText);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The choice is kept as the text view's tag. The click listener receives this same
            // view.
            this.choiceTextView.setTag(choiceModelChoiceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.choiceTextView, choiceModelChoiceTextString);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.choiceTextView.setOnClickListener(optionSelectedViewModelOnClick);
            // The value was inverted above, so the text view is enabled only while the view model
            // reports that it is not answered.
            this.choiceTextView.setEnabled(optionSelectedViewModelAnswered);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.cardView.setCardBackgroundColor(cardBackgroundColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 matches all three masks in executeBindings, so every view is refreshed
            // on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class ChoiceClickListener implements View.OnClickListener {
        private ChoiceViewModel value;

        public ChoiceClickListener withValue(ChoiceViewModel value) {
            this.value = value;
            // Returning null for a null model makes setOnClickListener remove the handler, so
            // onClick never runs with a null value.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Calls the model set by the most recent withValue, since one listener instance is
            // reused across rebinds.
            this.value.onChoiceClicked(arg0);
        }
    }
}

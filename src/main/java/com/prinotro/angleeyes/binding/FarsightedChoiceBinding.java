/*
 * Binds one farsighted quiz choice card: the choice supplies the label text and view tag, while
 * the farsighted view model supplies the click handler, the enabled state and the card background
 * colour. setViewModel and setChoice each set a dirty bit, announce the change by its numeric id
 * and request a rebind; only the view model is registered for change observation. executeBindings
 * snapshots the bits and updates just the views whose inputs changed, so setting both values
 * before the pass runs yields one combined refresh.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FarsightedChoiceBinding extends com.prinotro.angleeyes.binding.QuizEyeCheckItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @Nullable
    private com.prinotro.angleeyes.binding.FarsightedChoiceBinding.ChoiceClickListener mViewModelOnChoiceClickedAndroidViewViewOnClickListener;

    public FarsightedChoiceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root card and 1 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private FarsightedChoiceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.text.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice ViewModel) {
        // Registering under local field 0 makes later whole-object changes of the view model reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setChoice(@Nullable com.prinotro.angleeyes.note.ChoiceViewModel Item) {
        // The choice is not registered for observation, so changes inside it show only after
        // setChoice or invalidateAll.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1 and 16 match the ids announced by setChoice and setViewModel; any other id returns
        // false so the caller knows it was not consumed.
        if (1 == variableId) {
            setChoice((com.prinotro.angleeyes.note.ChoiceViewModel) variable);
        } else if (16 == variableId) {
            setViewModel((com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice ViewModel, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringItemGetLabel = null;
        com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice ViewModel = viewModel;
        int viewModelGetColorItem = 0;
        com.prinotro.angleeyes.binding.FarsightedChoiceBinding.ChoiceClickListener viewModelOnChoiceClickedAndroidViewViewOnClickListener = null;
        boolean viewModelIsSelected = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSelected = false;
        com.prinotro.angleeyes.note.ChoiceViewModel item = this.item;

        // 0x7 is any of viewModel, item or invalidate-all; every such change recomputes the colour
        // because it depends on both values.
        if ((dirtyFlags & 0x7L) != 0) {
                // 0x5 is viewModel or invalidate-all: only then are the listener and the selected
                // state re-read.
                if ((dirtyFlags & 0x5L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel::onChoiceClicked
                            viewModelOnChoiceClickedAndroidViewViewOnClickListener = (mViewModelOnChoiceClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnChoiceClickedAndroidViewViewOnClickListener = new ChoiceClickListener()) : mViewModelOnChoiceClickedAndroidViewViewOnClickListener;
                            viewModelOnChoiceClickedAndroidViewViewOnClickListener = viewModelOnChoiceClickedAndroidViewViewOnClickListener.setValue(ViewModel);
                            // read viewModel.isSelected
                            viewModelIsSelected = ViewModel.isSelected();
                        }
                        if ((dirtyFlags & 0x5L) != 0) {
                                if (viewModelIsSelected) {
                                        dirtyFlags |= 0x10L;
                                }
                                else {
                                        dirtyFlags |= 0x8L;
                                }
                        }


                        // read !viewModel.isSelected
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsSelected = ((viewModelIsSelected) ? false : true);
                }

            // With no view model the colour stays 0, and that value is still applied to the card.
            if(ViewModel != null) {
                // read viewModel.getColor(item)
                viewModelGetColorItem = ViewModel.getColor(item);
            }
            if ((dirtyFlags & 0x6L) != 0) {



                    if(item != null) {
                        // read item.getText()
                        javaLangStringItemGetLabel = item.getText();
                    }
            }
        }
        // Example: setChoice alone gives flags 0x2; 0x2 & 0x6 is non-zero so the text and tag
        // update, while 0x2 & 0x5 is zero so the listener and enabled state are left as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            // The choice object is stored as the view's tag alongside its label.
            this.text.setTag(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, javaLangStringItemGetLabel);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.text.setOnClickListener(viewModelOnChoiceClickedAndroidViewViewOnClickListener);
            // Enabled is the negation of isSelected: a selected choice's text is disabled, and
            // with no view model isSelected stays false so the text is enabled.
            this.text.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSelected);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setCardBackgroundColor(viewModelGetColorItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): item
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): viewModel.isSelected false
        flag 4 (0x10L): viewModel.isSelected true
    flag mapping end*/
    public static class ChoiceClickListener implements android.view.View.OnClickListener{
        @Nullable
        private com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice value;

        /**
         * Returns null when given null, so a missing view model removes the click handler instead
         * of leaving one with no target.
         */
        public ChoiceClickListener setValue(@Nullable com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Only reached through a listener that setValue returned non-null, so value is set.
            this.value.onChoiceClicked(view); 
        }
    }
}

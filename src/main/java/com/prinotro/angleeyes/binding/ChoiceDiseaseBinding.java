/*
 * Binds one disease choice card, a label TextView inside a CardView. A ChoiceViewModel supplies
 * the label text, and an observed DiseaseItem supplies selection state, click handling and the
 * card colour. Setters record which input changed as a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views that
 * depend on them. The bits are 0x1 for the disease item, 0x2 for the choice and 0x4 for full
 * invalidation.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.disease.quiz.DiseaseItem;

public class ChoiceDiseaseBinding extends ChoiceLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final CardView choiceCard;
    // variables
    @Nullable
    private ChoiceClickListener mChoiceClickListener;
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces it with the single full-rebind bit 0x4.
     */
    private long mDirtyFlags = -1L;

    public ChoiceDiseaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root hierarchy into two view slots, the card at 0 and the label at 1, with no
        // included layouts and no views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ChoiceDiseaseBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {

        super(bindingComponent, root, 1, (TextView) bindings[1]);

        label.setTag(null);
        this.choiceCard = (CardView) bindings[0];
        this.choiceCard.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only property id 0, which the data binding library sends when the whole object changed,
     * marks the item dirty; notifications about single properties return false and cause no
     * rebind.
     */
    private boolean onDiseaseChanged(DiseaseItem diseaseItem, int propertyId) {
        if (propertyId != 0) {
            return false;
        }

        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id this layout does not declare returns false, so the caller can tell the
        // value was not taken.
        if (1 == variableId) {
            setChoice((ChoiceViewModel) variable);
        } else if (17 == variableId) {
            setViewModel((DiseaseItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int propertyId) {
        switch (localFieldId) {

            case 0:
                return onDiseaseChanged((DiseaseItem) object, propertyId);
        }

        return false;
    }

    @Override
    public void setChoice(@Nullable ChoiceViewModel choiceViewModel) {
        this.choice = choiceViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DiseaseItem diseaseItem) {
        // Moves observation in field slot 0 to the new item so its change notifications reach
        // onFieldChange; passing null leaves nothing observed.
        updateRegistration(0, diseaseItem);
        this.item = diseaseItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        DiseaseItem diseaseItem = this.item;
        ChoiceViewModel choiceViewModel = this.choice;
        String choiceViewModelLabel = null;
        ChoiceClickListener choiceViewModelOnItemClickAndroidViewViewOnClickListener = null;
        boolean diseaseItemIsSelected = false;
        boolean choiceEnable = false;
        int diseaseItemGetItemBackground = 0;

        // The masks combine the bits: 7 is any change, 5 is item or full rebind, and 6 is choice
        // or full rebind. For example, after only setChoice the flags are 0x2, so the label text,
        // the label tag and the card colour update, while the click listener and enabled state
        // keep their old values.
        if ((dirtyFlags & 7L) != 0) {

            if ((dirtyFlags & 5L) != 0) {

                    if (diseaseItem != null) {
                        // read diseaseItem.isSelected
                        diseaseItemIsSelected = diseaseItem.isSelected();

                        // value for choiceViewModelOnItemClickAndroidViewViewOnClickListener
                        ChoiceClickListener value = this.mChoiceClickListener;
                        if (value == null) {
                            value = new ChoiceClickListener();
                            this.mChoiceClickListener = value;
                        }
                        choiceViewModelOnItemClickAndroidViewViewOnClickListener = value.bindValue(diseaseItem);
                    }

                if ((dirtyFlags & 5L) != 0) {
                    if (diseaseItemIsSelected) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                // A selected item disables its label, and a disabled view does not dispatch
                // clicks; with a null item, isSelected stays false and no listener is built, so
                // the label is enabled with a null listener.
                choiceEnable = !diseaseItemIsSelected;
            }

            if ((dirtyFlags & 6L) != 0) {

                    if (choiceViewModel != null) {
                        // read choiceViewModel.label
                        choiceViewModelLabel = choiceViewModel.getText();
                    }
            }

                // The card colour depends on both the item and the choice, so it is recomputed on
                // any dirty bit; with a null item it stays 0.
                if (diseaseItem != null) {
                    // read diseaseItem.getItemBackground
                    diseaseItemGetItemBackground = diseaseItem.getItemBackground(choiceViewModel);
                }
        }

        if ((dirtyFlags & 6L) != 0) {

            this.label.setTag(choiceViewModel);

            TextViewBindingAdapter.setText(this.label, choiceViewModelLabel);
        }

        if ((dirtyFlags & 5L) != 0) {
            this.label.setOnClickListener(choiceViewModelOnItemClickAndroidViewViewOnClickListener);
            this.label.setEnabled(choiceEnable);
        }

        if ((dirtyFlags & 7L) != 0) {

            this.choiceCard.setCardBackgroundColor(diseaseItemGetItemBackground);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public static class ChoiceClickListener implements View.OnClickListener {
        private DiseaseItem value;
        public ChoiceClickListener bindValue(DiseaseItem value) {
            this.value = value;
            // Returning null for a null item means the view gets no listener rather than one whose
            // onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onChoiceClicked(arg0);
        }
    }
}

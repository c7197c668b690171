/*
 * Keeps one choice card in step with two inputs: the question model, which is observed as local
 * field 0, and the choice, which is held without observation. The setters mark bit 0x1 or 0x2 and
 * request a rebind. executeBindings then derives the listener, enabled state, text and card
 * colour, and writes each view only when a bit that feeds it is set. One ChoiceClickListener
 * instance is reused across passes and forwards clicks to the question model it was last given.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.presbyopia.quiz.QuizPresbyopiaViewModel;

/**
 * Binds one choice. The text comes from the ChoiceViewModel, while the click listener, enabled state and
 * card colour come from the QuizPresbyopiaViewModel.
 */
public class ChoiceItemBindingImpl2 extends ChoiceItemBinding2  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is used, so the constructor relies only on slots 0 and 1 filled by
        // mapBindings.
        sViewsWithIds = null;
    }
    /**
     * Created on the first bind that has a non-null question model, then reused, so later passes
     * only repoint it.
     */
    private ChoiceClickListener mChoiceClickListener;
    private final CardView mboundView0;

    public ChoiceItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the private constructor casts slot 0 to CardView and slot 1 to TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChoiceItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.text.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside every mask executeBindings tests (0x5, 0x6 and 0x7), so it
                // forces all three view updates.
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
    public void setChoice(@Nullable ChoiceViewModel choice) {
        // The choice gets no updateRegistration. Only calling setChoice again triggers a rebind,
        // and changes inside the same ChoiceViewModel do not.
        this.mChoice = choice;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setQuestionModel(@Nullable QuizPresbyopiaViewModel Item) {
        // Registered as local field 0, the case onFieldChange routes to onChangeItem, so a change
        // to the question model sets bit 0x1 again.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 routes to setChoice and id 19 to setQuestionModel, and every other id
        // returns false.
        if (1 == variableId) {
            setChoice((ChoiceViewModel) variable);
        } else if (19 == variableId) {
            setQuestionModel((QuizPresbyopiaViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((QuizPresbyopiaViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(QuizPresbyopiaViewModel Item, int fieldId) {
        switch (fieldId) {
            // Field id 0, a change to the whole question model, marks the item bit and returns
            // true so a rebind is requested.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        // Both variables are read once, so the pass works on one pair of values.
        QuizPresbyopiaViewModel item = mItem;
        ChoiceViewModel choice = mChoice;
        String choiceText = null;
        ChoiceClickListener itemOnChoiceClickedListener;
        boolean textEnabled;
        int itemActiveColor;

        // Mask 0x7 covers the item, choice and invalidate-all bits, and when none of them is set
        // the else branch leaves defaults that no view write uses.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                boolean itemIsActive;
                if (item != null) {
                    itemIsActive = item.isActive();
                    // setValue returns null only for a null model, and item is non-null here, so
                    // this yields the shared listener now pointing at item.
                    itemOnChoiceClickedListener = ((mChoiceClickListener == null) ? (mChoiceClickListener = new ChoiceClickListener()) : mChoiceClickListener).setValue(item);
                } else {
                    itemOnChoiceClickedListener = null;
                    itemIsActive = false;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= itemIsActive ? 0x10L : 0x8L;
                }
                // the choice stays clickable only while the item is not active
                textEnabled = !itemIsActive;
            } else {
                // Reached only when the choice bit alone is set, and these values go unused
                // because the 0x5 block below is skipped.
                itemOnChoiceClickedListener = null;
                textEnabled = false;
            }
            // Text is read only under the choice or invalidate-all bits. For example, flags 0x1
            // from an item change leave choiceText null, but the 0x6 block below does not run
            // either, so the old text stays.
            if ((dirtyFlags & 0x6L) != 0 && choice != null) {
                choiceText = choice.getText();
            }
            // Recomputed under any of the three bits because the colour depends on both item and
            // choice. A null item gives 0, which as an ARGB colour is fully transparent.
            itemActiveColor = (item != null) ? item.getActiveColor(choice) : 0;
        } else {
            itemOnChoiceClickedListener = null;
            itemActiveColor = 0;
            textEnabled = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The ChoiceViewModel rides on the view as its tag, so the view passed to onChoiceClicked
            // carries it.
            this.text.setTag(choice);
            TextViewBindingAdapter.setText(this.text, choiceText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null item attaches no listener but leaves textEnabled true, because itemIsActive
            // defaults to false.
            this.text.setOnClickListener(itemOnChoiceClickedListener);
            this.text.setEnabled(textEnabled);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs whenever the item, the choice or invalidate-all changed, matching the inputs
            // that getActiveColor reads.
            this.mboundView0.setCardBackgroundColor(itemActiveColor);
        }
    }
    // Listener Stub Implementations
    public static class ChoiceClickListener implements View.OnClickListener{
        /**
         * The question model last handed to setValue, read only when a click arrives.
         */
        private QuizPresbyopiaViewModel value;
        public ChoiceClickListener setValue(QuizPresbyopiaViewModel value) {
            this.value = value;
            // Returning null for a null model means no listener is attached, since onClick calls
            // through value without a check.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Goes to the model set by the latest executeBindings, not the one present when the
            // listener was created.
            this.value.onChoiceClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): choice
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): item is not active
        flag 4 (0x10L): item is active
    flag mapping end*/
}

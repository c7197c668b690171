/*
 * Binds a quiz results layout to one QuizResultsViewModel. Three text views show its title,
 * subtitle and summary, and two click targets forward to its done and play-again handlers. The
 * setter and the model's change callback only set dirty bits and request a rebind. executeBindings
 * reads and clears those bits under the lock and, when either bit is set, rewrites all five views
 * together. Listener objects are created once and reused across rebinds.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

/**
 * Shows a QuizResultsViewModel's title, subtitle and summary in slots 3 to 5, and wires its done and
 * play-again actions. Dirty bits: 1 means the item model changed or was replaced, and 2 means a
 * full invalidation.
 */
public class QuizResultsBinding4 extends ItemQuizBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-only views placed in slots 6 to 8, which the constructor hands to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.results_cardview, 8);
    }

    @NonNull
    private final TextView mboundView3;

    @NonNull
    private final TextView mboundView4;

    @NonNull
    private final TextView mboundView5;

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces that with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private PlayAgainClickListener mPlayAgainClickListener;
    @Nullable
    private DoneClickListener mDoneClickListener;

    public QuizResultsBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 and 2 are the click targets, 3 to 5 are the text views, and
        // 6 to 8 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private QuizResultsBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes doneButton and slot 2 becomes playAgainButton. Both are click targets,
        // not the views that show the texts.
        super(bindingComponent, root, 1, (LinearLayout) bindings[7], (TextView) bindings[1], (TextView) bindings[2], (CardView) bindings[8], (View) bindings[6]);
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.doneButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.playAgainButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending bit 1 is dropped. Bit 2 alone still passes
            // mask 3 in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 is the one passed to notifyPropertyChanged in setItemModel. Other ids return
        // false.
        if (28 == variableId) {
            setItemModel((QuizResultsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 1, slot 0 is the only one that can report a change.
        switch (localFieldId) {
            case 0:
                return onChangeItemModel((QuizResultsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemModel(@NonNull QuizResultsViewModel itemModel, int fieldId) {
        // Only field id 0 sets bit 1. Other field ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItemModel(@Nullable QuizResultsViewModel itemModel) {
        // Moves the slot 0 observer to the new model, or removes it for null, so only the current
        // model's changes mark this binding dirty.
        updateRegistration(0, itemModel);
        this.itemModel = itemModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The model is read once into a local, so every view in this pass comes from the same
        // instance.
        QuizResultsViewModel itemModel = this.itemModel;
        PlayAgainClickListener playAgainClickListener = null;
        String subtitle = null;
        String summary = null;
        String title = null;
        DoneClickListener doneClickListener = null;
        // Mask 3 covers bits 1 and 2. Example: setItemModel(null) sets bit 1, and 1 & 3 = 1, but
        // the null check fails. All three texts are then written as null and both click listeners
        // are cleared.
        if ((dirtyFlags & 3) != 0 && itemModel != null) {
            title = itemModel.getTitle();
            PlayAgainClickListener value = this.mPlayAgainClickListener;
            // Each listener is created on first use and kept. withValue only swaps its model.
            if (value == null) {
                value = new PlayAgainClickListener();
                this.mPlayAgainClickListener = value;
            }
            playAgainClickListener = value.withValue(itemModel);
            summary = itemModel.getSummary();
            subtitle = itemModel.getSubtitle();
            DoneClickListener value2 = this.mDoneClickListener;
            if (value2 == null) {
                value2 = new DoneClickListener();
                this.mDoneClickListener = value2;
            }
            doneClickListener = value2.withValue(itemModel);
        }
        if ((dirtyFlags & 3) != 0) {
            // The done action goes on doneButton and the play-again action on playAgainButton.
            this.doneButton.setOnClickListener(doneClickListener);
            TextViewBindingAdapter.setText(this.mboundView3, title);
            TextViewBindingAdapter.setText(this.mboundView4, subtitle);
            TextViewBindingAdapter.setText(this.mboundView5, summary);
            this.playAgainButton.setOnClickListener(playAgainClickListener);
        }
    }

    /**
     * Forwards a click to onPlayAgainClicked on the stored model. withValue returns null for a
     * null model, so the view's listener is cleared.
     */
    public static class PlayAgainClickListener implements View.OnClickListener {

        private QuizResultsViewModel value;

        public PlayAgainClickListener withValue(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onPlayAgainClicked(view);
        }
    }

    /**
     * Same pattern for the done action, calling onDoneClicked.
     */
    public static class DoneClickListener implements View.OnClickListener {

        private QuizResultsViewModel value;

        public DoneClickListener withValue(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onDoneClicked(view);
        }
    }
}

/*
 * Binds a quiz-results view model to a results screen: three text views show its title, subtitle
 * and summary, and the two buttons inherited from the base class send clicks to the model's done
 * and play-again handlers. Dirty bits in mDirtyFlags collect the reasons to rebind: setViewModel
 * and whole-model changes set bit 1, and invalidateAll sets bit 2. executeBindings takes and
 * clears these bits under the lock before it writes to the views. The two listener objects are
 * created once, cached in fields, and pointed at the current model on each pass.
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

public class QuizResultsBinding5 extends QuizItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView captionView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final RelativeLayout resultsRoot;
    private DoneListener doneListener;
    private PlayAgainListener playAgainListener;
    /**
     * Bit 1 means the view model changed or was replaced, and bit 2 means a full rebind was
     * requested.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Views found by id rather than by binding tag go to fixed slots of the nine-slot array
        // from mapBindings. The constructor passes slot 6 on as a plain View, slot 7 as a
        // LinearLayout and slot 8 as a CardView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.results_cardview, 8);
    }

    public QuizResultsBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private QuizResultsBinding5(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 1 is the number of observables this binding tracks, which matches the single local
        // field id 0 used for the view model.
        super(bindingComponent, view, 1, (LinearLayout) objects[7], (TextView) objects[1], (TextView) objects[2], (CardView) objects[8], (View) objects[6]);
        // All bits start set, and invalidateAll at the end of the constructor narrows them to 2.
        this.mDirtyFlags = -1L;
        this.doneButton.setTag(null);
        this.resultsRoot = (RelativeLayout) objects[0];
        this.resultsRoot.setTag(null);
        this.titleView = (TextView) objects[3];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) objects[4];
        this.subtitleView.setTag(null);
        this.captionView = (TextView) objects[5];
        this.captionView.setTag(null);
        this.playAgainButton.setTag(null);
        this.setRootTag(view);
        // Forces a first bind before any model is set; with no model the texts become null and
        // neither button gets a click listener.
        this.invalidateAll();
    }

    /**
     * Only field id 0 marks the model dirty; a change reported under any other field id returns
     * false and leaves the flags unchanged.
     */
    private boolean onViewModelChanged(@Nullable QuizResultsViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 is the only variable id this binding accepts; any other id returns false, so the
        // caller knows the variable was not taken.
        if (21 == variableId) {
            setViewModel((QuizResultsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                result = this.onViewModelChanged((QuizResultsViewModel) object, fieldId);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void setViewModel(@Nullable QuizResultsViewModel viewModel) {
        // Registering before storing moves the change listener from the old model to the new one
        // under local id 0, so later changes reach onFieldChange.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a change that arrives while
            // views are being written sets fresh bits for a later pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String viewModelTitle = null;
        String viewModelSubtitle = null;
        String viewModelSummary = null;
        QuizResultsViewModel viewModel = this.viewModel;
        QuizResultsBinding5.DoneListener androidViewViewOnClickListener = null;
        QuizResultsBinding5.PlayAgainListener androidViewViewOnClickListener1 = null;
        // Mask 3 covers both bits, so either reason rewrites every view; for example, after
        // invalidateAll, 2 & 3 = 2, which is nonzero.
        long changedFlags = dirtyFlags & 3L;
        if (changedFlags != 0L && viewModel != null) {
            viewModelSubtitle = viewModel.getSubtitle();
            viewModelTitle = viewModel.getTitle();
            viewModelSummary = viewModel.getSummary();
            androidViewViewOnClickListener = this.doneListener;
            if (androidViewViewOnClickListener == null) {
                androidViewViewOnClickListener = new QuizResultsBinding5.DoneListener();
                this.doneListener = androidViewViewOnClickListener;
            }

            // Inside this branch the model is non-null, so bind returns the cached listener
            // itself, now pointing at the current model.
            androidViewViewOnClickListener = androidViewViewOnClickListener.bind(viewModel);
            androidViewViewOnClickListener1 = this.playAgainListener;
            if (androidViewViewOnClickListener1 == null) {
                androidViewViewOnClickListener1 = new QuizResultsBinding5.PlayAgainListener();
                this.playAgainListener = androidViewViewOnClickListener1;
            }

            androidViewViewOnClickListener1 = androidViewViewOnClickListener1.bind(viewModel);
        }

        // Runs even when the model is null; the locals are still null then, so the texts are
        // cleared and both click listeners are removed.
        if (changedFlags != 0L) {
            this.doneButton.setOnClickListener(androidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
            TextViewBindingAdapter.setText(this.captionView, viewModelSummary);
            this.playAgainButton.setOnClickListener(androidViewViewOnClickListener1);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public static class PlayAgainListener implements View.OnClickListener {
        private QuizResultsViewModel value;

        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * clear the listener.
         */
        public PlayAgainListener bind(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onPlayAgainClicked(arg0);
        }
    }

    public static class DoneListener implements View.OnClickListener {
        private QuizResultsViewModel value;

        public DoneListener bind(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onDoneClicked(arg0);
        }
    }
}

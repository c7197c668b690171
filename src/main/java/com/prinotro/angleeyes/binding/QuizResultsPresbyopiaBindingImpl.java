/*
 * Binds a QuizResultsViewModel to the results screen: title, subtitle and summary text, plus done
 * and play-again click handlers. setResults registers the model as observed field 0, sets dirty
 * bit 1 and requests a rebind, and a field-0 change on the model sets the same bit.
 * executeBindings reads every value in one pass whenever bit 1 or the full-rebind bit 2 is set,
 * reusing one listener instance per button. With no results, it clears the texts and both
 * handlers.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizResultsPresbyopiaBindingImpl extends QuizResultsLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The top panel, bottom navigation and results card are found by id into slots 6 to 8.
        // Slots 0 to 5 are tagged views set up in the constructor.
        sViewsWithIds.put(R.id.topPanel, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.results_cardview, 8);
    }

    /**
     * After construction, every access happens under synchronized(this). The initial all-ones
     * value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView hintText;
    /**
     * Both listeners are created on first need and kept, so later binds only retarget them.
     */
    private QuizResultsPresbyopiaBindingImpl.QuizResultsDoneClickListener doneClickListener;
    private QuizResultsPresbyopiaBindingImpl.QuizResultsPlayAgainClickListener playAgainClickListener;

    public QuizResultsPresbyopiaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private QuizResultsPresbyopiaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 go to the base constructor next to the id-mapped views, and the done and
        // play-again views untagged below come from the base class. Slots 3 to 5 become the
        // private title, subtitle and hint text views.
        super(bindingComponent, root, 1, (LinearLayout) bindings[7], (TextView) bindings[1],
                (TextView) bindings[2], (CardView) bindings[8], (View) bindings[6]);
        this.doneButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.hintText = (TextView) bindings[5];
        this.hintText.setTag(null);
        this.playAgainButton.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit 2, so the first executeBindings writes every text and listener,
        // using null ones if no results are set yet.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 is the id setResults announces. Any other id is refused with false.
        if (26 == variableId) {
            setResults((QuizResultsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onResultsChanged((QuizResultsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onResultsChanged(QuizResultsViewModel results, int fieldId) {
        switch (fieldId) {
            case 0:
                // Only field id 0 on the results model counts as a change. Returning true lets the
                // framework schedule the rebind.
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public void setResults(QuizResultsViewModel results) {
        this.updateRegistration(0, results);
        this.mResults = results;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        QuizResultsViewModel results = this.mResults;
        QuizResultsDoneClickListener doneListener = null;
        // Mask 3 is bit 1 (results set or changed) or bit 2 (full rebind). For example, setResults
        // on a fresh, not yet executed binding leaves the flags at 2 | 1 = 3, and 3 & 3 = 3
        // triggers the full update.
        long resultsFlags = dirtyFlags & 3L;
        String hint;
        String subtitle;
        String title;
        QuizResultsPlayAgainClickListener playAgainListener;
        if (resultsFlags != 0L && results != null) {
            title = results.getTitle();
            subtitle = results.getSubtitle();
            QuizResultsPlayAgainClickListener playAgainClickListener = this.playAgainClickListener;
            if (playAgainClickListener == null) {
                playAgainClickListener = new QuizResultsPlayAgainClickListener();
                this.playAgainClickListener = playAgainClickListener;
            }
            playAgainListener = playAgainClickListener.setValue(results);
            // The summary text goes to the hint view.
            hint = results.getSummary();
            QuizResultsDoneClickListener doneClickListener = this.doneClickListener;
            if (doneClickListener == null) {
                doneClickListener = new QuizResultsDoneClickListener();
                this.doneClickListener = doneClickListener;
            }
            doneListener = doneClickListener.setValue(results);
        } else {
            title = null;
            subtitle = null;
            hint = null;
            playAgainListener = null;
        }

        // All five targets update together, since each depends only on results.
        if (resultsFlags != 0L) {
            this.doneButton.setOnClickListener(doneListener);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.hintText, hint);
            this.playAgainButton.setOnClickListener(playAgainListener);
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

    public static class QuizResultsDoneClickListener implements View.OnClickListener {

        private QuizResultsViewModel value;

        public QuizResultsPresbyopiaBindingImpl.QuizResultsDoneClickListener setValue(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value comes only from a non-null results model, because setValue is called only
            // inside the results != null branch.
            this.value.onDoneClicked(view);
        }
    }

    public static class QuizResultsPlayAgainClickListener implements View.OnClickListener {

        private QuizResultsViewModel value;

        public QuizResultsPresbyopiaBindingImpl.QuizResultsPlayAgainClickListener setValue(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onPlayAgainClicked(view);
        }
    }
}

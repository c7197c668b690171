/*
 * Fills the results screen from a QuizResultsViewModel: three text views show its title, subtitle
 * and summary message, and the done and play-again buttons forward clicks to its onDoneClicked and
 * onPlayAgainClicked. setSummary and whole-object change events of the registered summary set
 * dirty bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears the bits under the
 * lock. When any bit is set, all five views are written in one pass. With no summary the texts are
 * set to null and both listeners are removed.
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

public class ResultsBindingImpl extends ResultsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have no binding expression and are located by id into slots 6, 7 and
        // 8. The six bound views come by tag as slots 0 to 5.
        sViewsWithIds.put(R.id.topPanel, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.results_cardview, 8);
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * Title, subtitle and summary message labels, filled in executeBindings in that order from
     * slots 3, 4 and 5.
     */
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    // listeners
    private DoneClickListener mQuizResultsLocalDiseaseViewModelOnDoneClickedAndroidViewViewOnClickListener;
    private PlayAgainClickListener mQuizResultsLocalDiseaseViewModelOnPlayAgainClickedAndroidViewViewOnClickListener;

    public ResultsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass parameter order: 7 bottom navigation, 1 done
        // button, 2 play-again button, 8 results card, 6 top panel.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (CardView) bindings[8]
            , (View) bindings[6]
            );
        // Clears the binding markers on the six tagged views found by mapBindings.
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask, so invalidation rereads every summary value.
                mDirtyFlags = 0x2L;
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
    public void setSummary(QuizResultsViewModel Summary) {
        // Observing the summary in slot 0 lets a whole-object change event rerun the full bind
        // through onSummaryChanged.
        updateRegistration(0, Summary);
        this.mSummary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (24 == variableId) {
            setSummary((QuizResultsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSummaryChanged((QuizResultsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onSummaryChanged(QuizResultsViewModel Summary, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole summary changed. Returning true schedules a rebind; other
            // ids are ignored.
            case 0:
                {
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
            // Bits set by a setter during this pass survive for the next one, because the copy and
            // the clear happen together under the lock.
            mDirtyFlags = 0;
        }
        QuizResultsViewModel summary = mSummary;
        DoneClickListener summaryOnDoneClicked = null;
        String summaryMessage;
        String summaryScore;
        String summaryTitle;
        PlayAgainClickListener summaryOnPlayAgainClicked;

        // Values are read only when something is dirty and a summary exists. Example:
        // invalidateAll before setSummary gives dirtyFlags 0x2 with a null summary, so the else
        // branch runs and the update block below writes empty texts and null listeners.
        if ((dirtyFlags & 0x3L) != 0 && summary != null) {
                // read summary::onPlayAgainClicked
                summaryOnPlayAgainClicked = (((mQuizResultsLocalDiseaseViewModelOnPlayAgainClickedAndroidViewViewOnClickListener == null) ? (mQuizResultsLocalDiseaseViewModelOnPlayAgainClickedAndroidViewViewOnClickListener = new PlayAgainClickListener()) : mQuizResultsLocalDiseaseViewModelOnPlayAgainClickedAndroidViewViewOnClickListener).withValue(summary));
                // read summary.getSummary()
                summaryMessage = summary.getSummary();
                // read summary::onDoneClicked
                summaryOnDoneClicked = (((mQuizResultsLocalDiseaseViewModelOnDoneClickedAndroidViewViewOnClickListener == null) ? (mQuizResultsLocalDiseaseViewModelOnDoneClickedAndroidViewViewOnClickListener = new DoneClickListener()) : mQuizResultsLocalDiseaseViewModelOnDoneClickedAndroidViewViewOnClickListener).withValue(summary));
                // read summary.getSubtitle()
                summaryScore = summary.getSubtitle();
                // read summary.getTitle()
                summaryTitle = summary.getTitle();
        }
        else {
            summaryMessage = null;
            summaryOnPlayAgainClicked = null;
            summaryScore = null;
            summaryTitle = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five views are updated together, because a single bit covers the whole summary.
            this.doneButton.setOnClickListener(summaryOnDoneClicked);
            TextViewBindingAdapter.setText(this.mboundView3, summaryTitle);
            TextViewBindingAdapter.setText(this.mboundView4, summaryScore);
            TextViewBindingAdapter.setText(this.mboundView5, summaryMessage);
            this.playAgainButton.setOnClickListener(summaryOnPlayAgainClicked);
        }
    }
    /**
     * Cached per binding and retargeted by withValue. A null summary yields null, so the button
     * loses its listener.
     */
    public static class DoneClickListener implements View.OnClickListener{
        private QuizResultsViewModel value;
        public DoneClickListener withValue(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDoneClicked(arg0); 
        }
    }
    /**
     * Same pattern as DoneClickListener, forwarding to onPlayAgainClicked.
     */
    public static class PlayAgainClickListener implements View.OnClickListener{
        private QuizResultsViewModel value;
        public PlayAgainClickListener withValue(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onPlayAgainClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summary
        flag 1 (0x2L): null
    flag mapping end*/
}

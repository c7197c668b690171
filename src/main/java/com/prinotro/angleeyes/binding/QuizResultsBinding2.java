/*
 * Shows a quiz result screen from one QuizResultsViewModel held in resultItemViewModel.
 * setResultViewModel, or setVariable(22, …), registers it as local field 0, sets dirty bit 0x1 and
 * requests a rebind, and an all-properties notification on it sets the same bit. executeBindings
 * snapshots and clears the bits. When 0x1 or the full-rebind bit 0x2 is set, it copies title,
 * subtitle and summary into three text views and gives doneButton and playAgainButton cached
 * listeners that call onDoneClicked and onPlayAgainClicked.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizResultsBinding2 extends ResultItemBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6–8 are found by view id, and mapBindings fills the other slots from the layout
     * itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topPanel, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.results_cardview, 8);
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * Slots 3, 4 and 5 are held only here, not in the base class, and only executeBindings writes
     * to them.
     */
    private final TextView resultTitleText;
    private final TextView resultSubtitleText;
    private final TextView resultSummaryText;
    // listeners
    private OnPlayAgainClickListener mResultViewModelOnClickAndroidViewViewOnClickListener;
    private OnDoneClickListener mResultViewModelOnClickAndroidViewViewOnClickListener1;

    public QuizResultsBinding2(DataBindingComponent bindingComponent, View root) {
        // There are nine slots: 0 is the root, 1 and 2 are text views handed to the base class,
        // 3–5 are the result texts kept here, and 6–8 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QuizResultsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count and matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (CardView) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.doneButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultTitleText = (android.widget.TextView) bindings[3];
        this.resultTitleText.setTag(null);
        this.resultSubtitleText = (android.widget.TextView) bindings[4];
        this.resultSubtitleText.setTag(null);
        this.resultSummaryText = (android.widget.TextView) bindings[5];
        this.resultSummaryText.setTag(null);
        this.playAgainButton.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting flags with 0x2, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setResultViewModel(QuizResultsViewModel ResultViewModel) {
        // Registering as local field 0 routes this object's notifications to
        // onChangeResultViewModel.
        updateRegistration(0, ResultViewModel);
        this.resultItemViewModel = ResultViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 22 is accepted, the same id passed to notifyPropertyChanged in
        // setResultViewModel. Other ids return false.
        if (22 == variableId) {
            setResultViewModel((QuizResultsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeResultViewModel((QuizResultsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResultViewModel(QuizResultsViewModel ResultViewModel, int fieldId) {
        // Only the all-properties id 0 marks bit 0x1. A notification for a single property is
        // ignored, so the texts refresh only on a whole-object change or a new view model.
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
            // The bits are snapshotted and cleared under the lock, so bits set later survive for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String resultViewModelTitle = null;
        android.view.View.OnClickListener resultViewModelOnClickAndroidViewViewOnClickListener = null;
        QuizResultsViewModel resultViewModel = resultItemViewModel;
        java.lang.String resultViewModelDesc = null;
        android.view.View.OnClickListener resultViewModelOnClickAndroidViewViewOnClickListener1 = null;
        java.lang.String resultViewModelSummary = null;

        // 0x3 covers the view model bit 0x1 and the full-rebind bit 0x2. For example, after
        // setResultViewModel the flags are 0x1, and 0x1 & 0x3 = 1, so all three texts and both
        // listeners are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



            // A null view model leaves all three strings and both listeners null, and those nulls
            // are written to the views below, which removes both click handlers.
            if (resultViewModel != null) {
                // read resultViewModel.title
                resultViewModelTitle = resultViewModel.getTitle();
                // read resultViewModel::onPlayAgainClicked
                resultViewModelOnClickAndroidViewViewOnClickListener = (((mResultViewModelOnClickAndroidViewViewOnClickListener == null) ? (mResultViewModelOnClickAndroidViewViewOnClickListener = new OnPlayAgainClickListener()) : mResultViewModelOnClickAndroidViewViewOnClickListener).withValue(resultViewModel));
                // read resultViewModel.desc
                resultViewModelDesc = resultViewModel.getSubtitle();
                // read resultViewModel::onDoneClicked
                resultViewModelOnClickAndroidViewViewOnClickListener1 = (((mResultViewModelOnClickAndroidViewViewOnClickListener1 == null) ? (mResultViewModelOnClickAndroidViewViewOnClickListener1 = new OnDoneClickListener()) : mResultViewModelOnClickAndroidViewViewOnClickListener1).withValue(resultViewModel));
                // read resultViewModel.summary
                resultViewModelSummary = resultViewModel.getSummary();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // doneButton gets the Done listener (the field with suffix 1) and playAgainButton gets
            // the Play Again listener. Swapping them swaps the two buttons' actions.
            this.doneButton.setOnClickListener(resultViewModelOnClickAndroidViewViewOnClickListener1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultTitleText, resultViewModelTitle);
            // resultSubtitleText receives the value read from getSubtitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultSubtitleText, resultViewModelDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultSummaryText, resultViewModelSummary);
            this.playAgainButton.setOnClickListener(resultViewModelOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnPlayAgainClickListener implements android.view.View.OnClickListener{
        private QuizResultsViewModel value;
        public OnPlayAgainClickListener withValue(QuizResultsViewModel value) {
            this.value = value;
            // One cached instance per binding is repointed each pass. A null model yields null, so
            // playAgainButton gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlayAgainClicked(arg0); 
        }
    }
    public static class OnDoneClickListener implements android.view.View.OnClickListener{
        private QuizResultsViewModel value;
        public OnDoneClickListener withValue(QuizResultsViewModel value) {
            this.value = value;
            // The same rule applies to doneButton: it gets no listener when the model is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is set whenever withValue has handed out this instance, because it returns the
            // instance only for a non-null model.
            this.value.onDoneClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

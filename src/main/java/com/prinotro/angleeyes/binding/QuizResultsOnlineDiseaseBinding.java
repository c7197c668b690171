/*
 * Binds a quiz results view model to a results screen: three text views show its title, subtitle
 * and summary, and the done and play-again buttons forward clicks to it. setSummary registers the
 * model in slot 0 and sets bit 0x1, observed changes set the same bit, and invalidateAll sets 0x2.
 * executeBindings refreshes all five views together on either bit, reusing two lazily created
 * click handlers. It clears the texts and listeners when no model is set.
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

public class QuizResultsOnlineDiseaseBinding extends SummaryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views with no expression are found by id at indices 6 to 8 of the mapped array.
    sViewsWithIds.put(R.id.topPanel, 6);
    sViewsWithIds.put(R.id.bottom_navigation, 7);
    sViewsWithIds.put(R.id.results_cardview, 8);
  }

  // views
  private final RelativeLayout rootLayout;
  private final TextView firstText;
  private final TextView secondText;
  private final TextView thirdText;
  private DoneClickHandler mDoneClickHandler;
  private PlayAgainClickHandler mPlayAgainClickHandler;
  // 0x1: mSummary, 0x2: full rebind
  private long mDirtyFlags = -1;

  public QuizResultsOnlineDiseaseBinding(DataBindingComponent bindingComponent, View view) {
    // Nine slots: 0 root, 1 done button, 2 play-again button, 3 to 5 the three texts, and 6 to 8
    // from sViewsWithIds, matching the casts below.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
  }

  private QuizResultsOnlineDiseaseBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One observable slot, used by setSummary for the results view model.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (CardView) bindings[8]
        , (View) bindings[6]
    );
    // Clears the binding tags on each view that carries an expression, now that the views are
    // resolved.
    this.doneButton.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstText = (TextView) bindings[3];
    this.firstText.setTag(null);
    this.secondText = (TextView) bindings[4];
    this.secondText.setTag(null);
    this.thirdText = (TextView) bindings[5];
    this.thirdText.setTag(null);
    this.playAgainButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Full rebind; every check in executeBindings masks 0x3, so this bit alone refreshes all
      // views.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setSummary(QuizResultsViewModel Summary) {
    // Moves the change listener from any previous model to this one.
    updateRegistration(0, Summary);
    this.mSummary = Summary;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (25 == variableId) {
      setSummary((QuizResultsViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onSummaryChanged((QuizResultsViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onSummaryChanged(QuizResultsViewModel Summary, int fieldId) {
    switch (fieldId) {
      // Field id 0, any property changed, re-marks bit 0x1 since the title, subtitle and summary
      // are all read from the model.
      case 0: {
        synchronized (this) {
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
    synchronized (this) {
      // Take and clear under the lock so changes made during binding schedule another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final QuizResultsViewModel summary = mSummary;
    DoneClickHandler doneClickHandler = null;
    String summarySecondText;
    String summaryThirdText;
    String summaryFirstText;
    PlayAgainClickHandler playAgainClickHandler;

    // Nothing here is per-field: one changed property re-reads all three texts and resets both
    // listeners.
    if ((dirtyFlags & 0x3L) != 0 && summary != null) {
      PlayAgainClickHandler playAgainHandler = mPlayAgainClickHandler;
      if (playAgainHandler == null) {
        playAgainHandler = new PlayAgainClickHandler();
        mPlayAgainClickHandler = playAgainHandler;
      }
      playAgainClickHandler = playAgainHandler.setValue(summary);
      summarySecondText = summary.getSubtitle();
      summaryThirdText = summary.getSummary();
      summaryFirstText = summary.getTitle();
      DoneClickHandler doneHandler = mDoneClickHandler;
      if (doneHandler == null) {
        doneHandler = new DoneClickHandler();
        mDoneClickHandler = doneHandler;
      }
      doneClickHandler = doneHandler.setValue(summary);
    } else {
      // With no model the texts become null and both listeners are removed; doneClickHandler keeps
      // its null initializer.
      summarySecondText = null;
      summaryThirdText = null;
      summaryFirstText = null;
      playAgainClickHandler = null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.doneButton.setOnClickListener(doneClickHandler);
      TextViewBindingAdapter.setText(this.firstText, summaryFirstText);
      TextViewBindingAdapter.setText(this.secondText, summarySecondText);
      TextViewBindingAdapter.setText(this.thirdText, summaryThirdText);
      this.playAgainButton.setOnClickListener(playAgainClickHandler);
    }
  }

  public static class DoneClickHandler implements View.OnClickListener {
    private QuizResultsViewModel value;

    public DoneClickHandler setValue(QuizResultsViewModel value) {
      this.value = value;
      // Null for a null model, so setOnClickListener drops the listener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      this.value.onDoneClicked(arg0);
    }
  }
  public static class PlayAgainClickHandler implements View.OnClickListener {
    private QuizResultsViewModel value;

    public PlayAgainClickHandler setValue(QuizResultsViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      this.value.onPlayAgainClicked(arg0);
    }
  }
}

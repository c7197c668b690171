/*
 * Binds one local-quiz answer choice to a card holding a text label. Setters and observed
 * view-model changes set bits in mDirtyFlags and call requestRebind. executeBindings later takes
 * and clears those bits and updates the views tied to them. Label text and tag follow the choice,
 * the click listener and enabled state follow the view model, and the card color depends on both.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz.local.QuizLocalViewModel;

public class AstigmatismQuizItemBinding extends QuizItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final CardView card;
  private AstigmatismClickHandler mChoiceClickHandler;
  // 0x1: mViewModel, 0x2: mChoice, 0x4: full rebind
  private long mDirtyFlags = -1;

  public AstigmatismQuizItemBinding(DataBindingComponent bindingComponent, View view) {
    // mapBindings collects two tagged views into an array: index 0 is the card and index 1 the
    // label, matching the casts in the private constructor.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
  }

  private AstigmatismQuizItemBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One observable slot, slot 0, holds the view model registered in setViewModel.
    super(bindingComponent, root, 1, (TextView) bindings[1]);
    this.label.setTag(null);
    this.card = (CardView) bindings[0];
    this.card.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigned rather than OR-ed because every mask in executeBindings includes 0x4, so this bit
      // alone refreshes all views.
      mDirtyFlags = 0x4L;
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
  public void setViewModel(QuizLocalViewModel ViewModel) {
    // Moves the change listener from any previous view model to this one, so its notifications
    // arrive in onFieldChange with local id 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setChoice(ChoiceViewModel Choice) {
    this.mChoice = Choice;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (1 == variableId) {
      setChoice((ChoiceViewModel) variable);
    } else if (13 == variableId) {
      setViewModel((QuizLocalViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewModelChanged((QuizLocalViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelChanged(QuizLocalViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the data binding all-properties change; it re-marks bit 0x1, and other field
      // ids return false and schedule nothing.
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
      // Snapshot and clear under the lock so a change arriving while views are being set marks a
      // fresh pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final QuizLocalViewModel viewModel = mViewModel;
    final ChoiceViewModel choice = mChoice;
    String choiceText = null;
    int viewModelCardColor = 0;
    AstigmatismClickHandler choiceClickHandler;
    boolean labelEnabled;

    if ((dirtyFlags & 0x7L) != 0) {
      if ((dirtyFlags & 0x5L) != 0) {
        boolean viewModelAnswered;
        if (viewModel != null) {
          AstigmatismClickHandler handler = mChoiceClickHandler;
          if (handler == null) {
            handler = new AstigmatismClickHandler();
            mChoiceClickHandler = handler;
          }
          choiceClickHandler = handler.setValue(viewModel);
          viewModelAnswered = viewModel.isAnswered();
        } else {
          choiceClickHandler = null;
          viewModelAnswered = false;
        }
        if ((dirtyFlags & 0x5L) != 0) {
          if (viewModelAnswered) {
            dirtyFlags |= 0x10L;
          } else {
            dirtyFlags |= 0x8L;
          }
        }
        // Once the view model reports answered, the label is disabled and stops delivering clicks.
        labelEnabled = !viewModelAnswered;
      } else {
        // These values are not applied: the listener and enabled state are written only under bit
        // 0x1 or 0x4, so dirtyFlags 0x2 after setChoice leaves them as they were.
        choiceClickHandler = null;
        labelEnabled = false;
      }
      if (viewModel != null) {
        // Recomputed on any change because the view model is asked for the color of the current
        // choice; with no view model the card gets color value 0.
        viewModelCardColor = viewModel.getCardColor(choice);
      }
      if ((dirtyFlags & 0x6L) != 0 && choice != null) {
        choiceText = choice.getText();
      }
    } else {
      choiceClickHandler = null;
      viewModelCardColor = 0;
      labelEnabled = false;
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The tag carries the current choice on the label, which is the view onChoiceClicked
      // receives on a click.
      this.label.setTag(choice);
      TextViewBindingAdapter.setText(this.label, choiceText);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.label.setOnClickListener(choiceClickHandler);
      this.label.setEnabled(labelEnabled);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.card.setCardBackgroundColor(viewModelCardColor);
    }
  }

  public static class AstigmatismClickHandler implements View.OnClickListener {
    private QuizLocalViewModel value;

    public AstigmatismClickHandler setValue(QuizLocalViewModel value) {
      this.value = value;
      // Returning null for a null view model lets executeBindings clear the label's listener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      this.value.onChoiceClicked(arg0);
    }
  }
}

/*
 * Abstract binding base for a text list item. It holds the title view and two variables, a choice
 * and an eye-check quiz view model, which subclasses bind through setChoice and setViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBaseBinding extends ViewDataBinding {
  public final TextView title;
  protected com.prinotro.angleeyes.note.ChoiceViewModel mLabel;
  protected com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel mModel;

  protected TextItemBaseBinding(Object bindingComponent, View root,
      int localFieldCount
      , TextView title

  ) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
  }

  public abstract void setChoice(com.prinotro.angleeyes.note.ChoiceViewModel label);

  public abstract void setViewModel(com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel model);
}

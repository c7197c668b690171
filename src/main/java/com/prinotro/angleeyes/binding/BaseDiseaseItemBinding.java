/*
 * Abstract base for a binding over one labelled item view: it keeps the label TextView that a
 * subclass passes in, plus two bindable variables, a choice and a disease detail. Concrete
 * subclasses apply these variables to the view through the two abstract setters.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.disease.DiseaseDetailItem;

public abstract class BaseDiseaseItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @Bindable
  protected ChoiceViewModel mChoiceItem;

  @Bindable
  protected DiseaseDetailItem mDiseaseDetail;

  protected BaseDiseaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setChoiceItem(@Nullable ChoiceViewModel choiceItem);

  public abstract void setDiseaseDetail(@Nullable DiseaseDetailItem diseaseDetail);
}

/*
 * Binds one choice card by tracking pending work in a bit mask. Setters and change callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears the mask,
 * recomputes only the values whose bits are set, and pushes them to the label and the card. The
 * DiseaseDetailItem is registered for change notifications in local slot 0, and label clicks reach
 * it through one reused ChoiceClickListener.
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
import com.prinotro.angleeyes.ui.disease.DiseaseDetailItem;

/**
 * Binds one choice card. Label text and tag come from the ChoiceViewModel, click handling and enabled
 * state from the DiseaseDetailItem, and the card colour from both.
 */
public class ChoiceDiseaseBinding2 extends BaseDiseaseItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final CardView cardView;
  // listeners
  private ChoiceDiseaseBinding2.ChoiceClickListener choiceClickListener;
  /**
   * Starts as -1L, with all 64 bits set, so the binding counts as pending even before
   * invalidateAll runs; the bit meanings are listed in the flag mapping at the end of the class.
   */
  private long mDirtyFlags = -1L;

  public ChoiceDiseaseBinding2(DataBindingComponent bindingComponent, View root) {
    // The 2 is the number of views mapBindings collects: index 0 is the card and index 1 the
    // label, as the casts in the next constructor expect.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ChoiceDiseaseBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one observed field, the DiseaseDetailItem in slot 0. The ChoiceViewModel is a plain
    // value and is not watched for changes.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        );
    this.label.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    setRootTag(root);
    // Marks everything dirty and requests the first rebind, so the card shows its values once the
    // variables are set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask rather than ORing into it; 0x4 is contained in every mask
        // executeBindings tests (0x7, 0x5 and 0x6), so the next pass recomputes and pushes every
        // value.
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
  public boolean setVariable(int variableId, Object variable) {
    // Ids other than 1 and 18 return false, telling the caller this layout has no such variable.
    if (1 == variableId) {
      setChoiceItem((ChoiceViewModel) variable);
    } else if (18 == variableId) {
      setDiseaseDetail((DiseaseDetailItem) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDiseaseChanged((DiseaseDetailItem) object, fieldId);
    }
    return false;
  }

  private boolean onDiseaseChanged(DiseaseDetailItem DiseaseDetail, int fieldId) {
    // Only field id 0 marks the item dirty; a change reported under any other field id returns
    // false and leaves the card unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setChoiceItem(ChoiceViewModel ChoiceViewModel) {
    // There is no updateRegistration here, so later changes inside the ChoiceViewModel do not
    // trigger a rebind; only calling this setter again does.
    this.mChoiceItem = ChoiceViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setDiseaseDetail(DiseaseDetailItem DiseaseDetail) {
    // Moves the slot 0 observer to the new item, so onFieldChange reports its changes instead of
    // those of the previous item.
    updateRegistration(0, DiseaseDetail);
    this.mDiseaseDetail = DiseaseDetail;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the mask under the lock, so a setter that runs during this pass sets
        // fresh bits that schedule another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localFields
    java.lang.String choiceItemTitle = null;
    DiseaseDetailItem diseaseDetail = mDiseaseDetail;
    int diseaseDetailItemSelectedChoiceItemBackgroundCardColor = 0;
    ChoiceViewModel choiceItem = mChoiceItem;
    boolean diseaseDetailIsDisabled = false;
    boolean diseaseBtnEnabled = false;
    ChoiceDiseaseBinding2.ChoiceClickListener choiceItemViewOnClickChoiceClickListenerAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x7L) != 0) {
        // 0x5 means the DiseaseDetailItem changed or everything was invalidated; only then are the
        // click listener and the enabled state recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item, isDisabled stays false and the listener stays null, so the label
            // ends up enabled with no click handler.
            if (diseaseDetail != null) {
                // read diseaseDetail.isDisabled()
                diseaseDetailIsDisabled = diseaseDetail.isDisabled();
                // read diseaseDetail::onChoiceClicked
                choiceItemViewOnClickChoiceClickListenerAndroidViewViewOnClickListener = (((choiceClickListener == null) ? (choiceClickListener = new ChoiceDiseaseBinding2.ChoiceClickListener()) : choiceClickListener).setValue(diseaseDetail));
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(diseaseDetailIsDisabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read !diseaseDetail.isDisabled()
                diseaseBtnEnabled = !diseaseDetailIsDisabled;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (choiceItem != null) {
                // read choiceItem.getText()
                choiceItemTitle = choiceItem.getText();
            }
        }
        // The colour depends on both variables, so it is read whenever any of bits 0x1, 0x2 or 0x4
        // is set; with a null item it stays 0, and the card gets 0 as its background colour.
        if (diseaseDetail != null) {
            // read diseaseDetail.getSelectedChoiceItemBackgroundCardColor(choiceItem)
            diseaseDetailItemSelectedChoiceItemBackgroundCardColor = diseaseDetail.getSelectedChoiceItemBackgroundCardColor(choiceItem);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
        // onChoiceClicked receives the clicked view, which carries its ChoiceViewModel as the tag.
        this.label.setTag(choiceItem);
        TextViewBindingAdapter.setText(this.label, choiceItemTitle);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.label.setOnClickListener(choiceItemViewOnClickChoiceClickListenerAndroidViewViewOnClickListener);
        this.label.setEnabled(diseaseBtnEnabled);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.cardView.setCardBackgroundColor(diseaseDetailItemSelectedChoiceItemBackgroundCardColor);
    }
  }
  // Listener Stub Implementations
  public static class ChoiceClickListener implements android.view.View.OnClickListener{
    private DiseaseDetailItem value;
    /**
     * Returns null for a null item, so the result can be passed straight to setOnClickListener to
     * clear the handler; one instance is kept across passes and only repointed.
     */
    public ChoiceClickListener setValue(DiseaseDetailItem value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        // Forwards the clicked view; executeBindings attaches this instance only after setValue
        // received a non-null item.
        this.value.onChoiceClicked(arg0);
    }
}
  /* flag mapping
        flag 0 (0x1L): diseaseDetail
        flag 1 (0x2L): choiceItem
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): diseaseDetail.isDisabled() is false
        flag 4 (0x10L): diseaseDetail.isDisabled() is true
    flag mapping end*/
}

/*
 * Renders one quiz choice on a card: the label's text goes on the title view, and the
 * QuizEyeCheckViewModel supplies the click handler, enabled state and card background color.
 * setViewModel observes the model as field 0 and marks bit 1, while setChoice only stores the
 * label and marks bit 2. executeBindings splits the work by mask, so a label change refreshes text
 * and background but leaves the click and enabled state alone.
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
import com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel;

public class QuizEyeCheckItemBindingImpl extends TextItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no id-mapped views. Both slots come from binding tags:
        // 0 for the card and 1 for the title.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // bit 1: model, bit 2: label, bit 4: full rebind
    private long mDirtyFlags = -1L;
    private final CardView card;
    /**
     * Created lazily and reused across rebinds; only its target model changes.
     */
    private QuizEyeCheckItemBindingImpl.QuizEyeCheckClickListener clickListener;

    public QuizEyeCheckItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private QuizEyeCheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the model. The label is not registered, so changes inside it reach
        // the view only through setChoice.
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        this.title.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1 and 15 match the ones setChoice and setViewModel announce through
        // notifyPropertyChanged.
        if (1 == variableId) {
            setChoice((ChoiceViewModel) variable);
        } else if (15 == variableId) {
            setViewModel((QuizEyeCheckViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onViewModelChanged((QuizEyeCheckViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(QuizEyeCheckViewModel model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public void setChoice(ChoiceViewModel label) {
        // There is no updateRegistration here, unlike setViewModel, so the label object is held
        // but not observed.
        this.mLabel = label;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(QuizEyeCheckViewModel model) {
        this.updateRegistration(0, model);
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        QuizEyeCheckViewModel model = this.mModel;
        ChoiceViewModel label = this.mLabel;
        String text = null;
        QuizEyeCheckClickListener listener;
        boolean enabled;
        int backgroundColor;
        // Mask 7 means any of model, label or full rebind. With none of them set, every computed
        // value is skipped.
        if ((dirtyFlags & 7L) != 0L) {
            // Mask 5 is model or full rebind, the bits that decide the click listener and enabled
            // state.
            long modelFlags = dirtyFlags & 5L;
            if (modelFlags != 0L) {
                boolean disabled;
                if (model != null) {
                    QuizEyeCheckClickListener clickListener = this.clickListener;
                    if (clickListener == null) {
                        clickListener = new QuizEyeCheckClickListener();
                        this.clickListener = clickListener;
                    }
                    listener = clickListener.setValue(model);
                    disabled = model.isDisabled();
                } else {
                    // A null model yields no click listener and counts as not disabled, so the
                    // title ends up enabled.
                    listener = null;
                    disabled = false;
                }
                if (modelFlags != 0L) {
                    dirtyFlags |= disabled ? 16L : 8L;
                }
                enabled = !disabled;
            } else {
                listener = null;
                enabled = false;
            }
            // Mask 6 is label or full rebind. A null label leaves the text null.
            if ((dirtyFlags & 6L) != 0L && label != null) {
                text = label.getText();
            }
            // The background depends on both model and label, which is why its update below uses
            // mask 7. A null model gives color 0.
            backgroundColor = model != null ? model.getBackgroundColor(label) : 0;
        } else {
            listener = null;
            backgroundColor = 0;
            enabled = false;
        }

        if ((dirtyFlags & 6L) != 0L) {
            // The label is stored as the title's tag, on the same view that onChoiceClicked
            // receives.
            this.title.setTag(label);
            TextViewBindingAdapter.setText(this.title, text);
        }

        // For example, after setChoice alone the flags are 2, and 2 & 5 = 0, so the listener and
        // enabled state keep their earlier values.
        if ((dirtyFlags & 5L) != 0L) {
            this.title.setOnClickListener(listener);
            this.title.setEnabled(enabled);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.card.setCardBackgroundColor(backgroundColor);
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
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public static class QuizEyeCheckClickListener implements View.OnClickListener {

        private QuizEyeCheckViewModel value;

        public QuizEyeCheckClickListener setValue(QuizEyeCheckViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is set only from a non-null model in executeBindings.
            this.value.onChoiceClicked(view);
        }
    }
}

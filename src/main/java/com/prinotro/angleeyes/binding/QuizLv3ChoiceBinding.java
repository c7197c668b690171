/*
 * Binds one level-3 quiz choice, a card holding a title TextView, to a choice item and the quiz
 * view model. The title text comes from the item, the click listener and enabled state come from
 * the model, and the card color comes from the model given the item. setChoice sets 0x2,
 * setQuizViewModel and model change notifications set 0x1, and invalidateAll sets 0x4.
 * executeBindings snapshots and clears those bits and updates only the view properties whose
 * inputs are flagged. Only the view model is observed, so changes inside the item are not seen
 * until setChoice is called again.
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
import com.prinotro.angleeyes.ui.quiz.QuizLv3ViewModel;

public class QuizLv3ChoiceBinding extends ChoiceBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // No view ids are mapped; mapBindings finds both views from their binding tags, with the
        // card at slot 0 and the title at slot 1.
        viewsWithIds = null;
    }

    private final CardView cardView;
    private long dirtyFlags = -1L;
    private ChoiceClickListener choiceClickListener;

    public QuizLv3ChoiceBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, QuizLv3ChoiceBinding.includes, QuizLv3ChoiceBinding.viewsWithIds));
    }

    private QuizLv3ChoiceBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (TextView) bindings[1]
        );
        this.titleView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1 and 32 are the variables this layout accepts; any other id returns false.
        if (1 == variableId) {
            setChoice((ChoiceViewModel) variable);
        } else if (32 == variableId) {
            setQuizViewModel((QuizLv3ViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((QuizLv3ViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(QuizLv3ViewModel object, int fieldId) {
        // Only a whole-object change (field id 0) marks 0x1; other field ids return false and
        // trigger nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setChoice(ChoiceViewModel Item) {
        // The item is stored without updateRegistration, so only this setter can flag it dirty.
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setQuizViewModel(QuizLv3ViewModel ViewModel) {
        // Registers the new model on local field 0 before storing it, so its later notifications
        // reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChoiceViewModel item = this.item;
        QuizLv3ViewModel viewModel = this.viewModel;

        String itemTitle = null;
        boolean _viewModelIsSelected0 = false;
        boolean viewModelIsSelectedInverseBooleanResult = false;
        ChoiceClickListener viewModelClickChoiceAndroidViewViewOnClickListener = null;
        int viewModelBackgroundColor = 0;

        // 0x7 covers an item change, a model change or a full refresh. The background color is
        // read for all three because it depends on both the item and the model.
        if ((dirtyFlags & 0x7L) != 0) {

            // 0x6 limits the title read to an item change or a full refresh; a model change alone
            // keeps the current text.
            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getText();
                }

            }

            // With a null model the color stays 0, and that int is passed to
            // setCardBackgroundColor as is.
            if (viewModel != null) {
                // read viewModel.backgroundColor
                viewModelBackgroundColor = viewModel.getBackgroundColor(item);
            }

            if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSelected
                    _viewModelIsSelected0 = viewModel.isSelected();
                    // the click listener is created once and rebound to the current model
                    viewModelClickChoiceAndroidViewViewOnClickListener = this.choiceClickListener;
                    if (this.choiceClickListener == null) {
                        viewModelClickChoiceAndroidViewViewOnClickListener = new ChoiceClickListener();
                        this.choiceClickListener = viewModelClickChoiceAndroidViewViewOnClickListener;
                    }
                    viewModelClickChoiceAndroidViewViewOnClickListener = viewModelClickChoiceAndroidViewViewOnClickListener.bind(viewModel);
                }

                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= _viewModelIsSelected0 ? 0x10L : 0x8L;
                }

                // read !viewModel.isSelected
                viewModelIsSelectedInverseBooleanResult = !_viewModelIsSelected0;
            }

        }

        if ((dirtyFlags & 0x6L) != 0) {

            // The choice item is stored as the title view's tag, and that same view is what the
            // click listener passes to onChoiceClicked.
            this.titleView.setTag(item);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null model yields a null listener, which clears any earlier click handler.
            this.titleView.setOnClickListener(viewModelClickChoiceAndroidViewViewOnClickListener);
            // The title is enabled only while the model reports nothing selected: isSelected true
            // gives setEnabled(false). A null model leaves the selected flag false, so the title
            // is enabled.
            this.titleView.setEnabled(viewModelIsSelectedInverseBooleanResult);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.cardView.setCardBackgroundColor(viewModelBackgroundColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x4 alone passes the 0x7, 0x6 and 0x5 tests, so it refreshes
            // every bound property.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public static class ChoiceClickListener implements android.view.View.OnClickListener {
        private QuizLv3ViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onChoiceClicked(arg0);
        }

        public ChoiceClickListener bind(QuizLv3ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

}

/*
 * Binds one quiz choice card. A ChoiceViewModel supplies the title text, and a QuizChoice supplies
 * the click handler and the enabled state; together the two give the card's background color. Each
 * setter records its own dirty bit and requests a rebind, and executeBindings then recomputes only
 * the values whose inputs changed. Only the QuizChoice is observed: its notifications mark the
 * binding dirty, while the lesson model reaches the views only when its setter is called again.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz2.QuizChoice;

public class QuizChoiceItemBinding extends PanelBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is bound, so mapBindings needs no id lookup table.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits: 1 is the quiz choice, 2 is the lesson model, 4 means rebind everything.
     */
    private long mDirtyFlags = -1L;
    private final CardView cardView;
    private ChoiceClickListener mChoiceClickListener;
    public QuizChoiceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private QuizChoiceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single observable slot, 0, used for the quiz choice.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.titleView.setTag(null);
        cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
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
        if (1 == variableId) {
            setLessonModel((ChoiceViewModel) variable);
        } else if (31 == variableId) {
            setQuizChoice((QuizChoice) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChoiceChanged((QuizChoice) object, fieldId);
        }
        return false;
    }

    private boolean onChoiceChanged(QuizChoice choice, int fieldId) {
        // Field id 0 signals that all properties changed; only that notification marks the choice
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLessonModel(ChoiceViewModel lessonModel) {
        // There is no updateRegistration here: the lesson model is stored but not observed, so
        // only another call to this setter refreshes the title and color.
        this.lessonModel = lessonModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public void setQuizChoice(QuizChoice detailModel) {
        // Moves the slot-0 subscription to the new choice, so its notifications reach
        // onChoiceChanged.
        updateRegistration(0, detailModel);
        this.detailModel = detailModel;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String lessonModelGetTitle = null;
        int detailModelGetBackgroundColorLessonModel = 0;
        boolean detailModelGetIsEnabled = false;
        com.prinotro.angleeyes.binding.QuizChoiceItemBinding.ChoiceClickListener choiceClickListener = null;
        ChoiceViewModel lessonModel = this.lessonModel;
        QuizChoice detailModel = this.detailModel;

        // Mask 7 is any of the three bits; the nested masks 6 and 5 then narrow the work to values
        // that depend on the lesson model or on the choice.
        if ((dirtyFlags & 7) != 0) {


            if ((dirtyFlags & 6) != 0) {

                    if (lessonModel != null) {
                        lessonModelGetTitle = lessonModel.getText();
                    }
            }
            if ((dirtyFlags & 5) != 0) {

                    if (detailModel != null) {
                        choiceClickListener = (((mChoiceClickListener == null) ? (mChoiceClickListener = new ChoiceClickListener()) : mChoiceClickListener).bind(detailModel));
                        // With a null choice, answered stays false, so after the negation below
                        // the title ends up enabled but with no click listener.
                        detailModelGetIsEnabled = detailModel.isAnswered();
                    }
                if((dirtyFlags & 5) != 0) {
                    if(detailModelGetIsEnabled) {
                            dirtyFlags |= 16;
                    }
                    else {
                            dirtyFlags |= 8;
                    }
                }


                    // the choice stays clickable only while the quiz is not answered
                    detailModelGetIsEnabled = !detailModelGetIsEnabled;
            }
                // The color depends on both variables, so it is recomputed under mask 7; for
                // example, flags 2 from setLessonModel give 2 & 5 = 0, which leaves the listener
                // alone, while 2 & 7 = 2 refreshes the color.
                if (detailModel != null) {
                    detailModelGetBackgroundColorLessonModel = detailModel.getBackgroundColor(lessonModel);
                }
        }
        if ((dirtyFlags & 6) != 0) {

                this.titleView.setTag(lessonModel);
                TextViewBindingAdapter.setText(this.titleView, lessonModelGetTitle);
        }
        if ((dirtyFlags & 5) != 0) {

                this.titleView.setOnClickListener(choiceClickListener);
                this.titleView.setEnabled(detailModelGetIsEnabled);
        }
        if ((dirtyFlags & 7) != 0) {

                // With a null choice the color stays 0, and that value is still written to the
                // card.
                this.cardView.setCardBackgroundColor(detailModelGetBackgroundColorLessonModel);
        }
    }
    // Listener Stub Implementations
    public static class ChoiceClickListener implements android.view.View.OnClickListener{
        private QuizChoice value;
        /**
         * One lazily created instance is reused across passes; a null choice returns null, so the
         * title view's listener is removed.
         */
        public ChoiceClickListener bind(QuizChoice value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onChoiceClicked(arg0);
        }
    }
}

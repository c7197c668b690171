/*
 * Concrete quiz screen binding that shows a question with four included choice bindings and wires
 * close and next clicks to an ItemViewModel, while the subtitle texts come from a
 * DashboardStatsViewModel. The two model setters register observers and set dirty bits, and
 * observer callbacks routed through onFieldChange set further bits. executeBindings takes and
 * clears the bits, reads each model only for the masks that are set, pushes the results into the
 * views and the four child bindings, then runs the children's own bindings. invalidateAll and
 * hasPendingBindings also cascade to the four children.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.OptionModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.BindingAdapters;
import com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel;
import com.prinotro.angleeyes.ui.quiz.ItemViewModel;

public class QuizFragmentBinding extends ItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 6, a LinearLayout, hosts four includes of the choice4 layout whose bindings land in
        // slots 7 to 10; slot 0 is the root, slots 1 to 5 are tag-located views, and the ids below
        // fill slots 11 to 14 of the fifteen.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(6,
                new String[] {"choice4", "choice4", "choice4", "choice4"},
                new int[] {7, 8, 9, 10},
                new int[] {R.layout.choice4, R.layout.choice4, R.layout.choice4, R.layout.choice4});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 11);
        sViewsWithIds.put(R.id.bottom_navigation, 12);
        sViewsWithIds.put(R.id.question_cardview, 13);
        sViewsWithIds.put(R.id.question_content, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView6;
    // variables
    @Nullable
    private QuizNextClickListener mQuizNextClickListener;
    @Nullable
    private QuizCloseClickListener mQuizCloseClickListener;
    // values
    private long mDirtyFlags = 0xffffffffffffffffL;

    public QuizFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private QuizFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observer slots, 0 to 5, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 6
                , (LinearLayout) bindings[12]
                , (ChoiceItemBinding) bindings[7]
                , (ChoiceItemBinding) bindings[8]
                , (ChoiceItemBinding) bindings[9]
                , (ChoiceItemBinding) bindings[10]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (CardView) bindings[13]
                , (ImageView) bindings[14]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (View) bindings[11]
        );
        // Clears the binding tags left on the tag-located views; setRootTag then ties the root
        // view to this binding.
        this.icon.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.subtitle.setTag(null);
        this.secondTitle.setTag(null);
        this.secondSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Dirty bits: 0x1, 0x2, 0x8 and 0x10 come from observer slots 0, 1, 3 and 4; 0x4 is
            // the stats model; 0x20 is a whole ItemViewModel change; 0x40 is its property 2; 0x80
            // is invalidate-all, which each mask in executeBindings includes.
            mDirtyFlags = 0x80L;
        }
        // The children are invalidated too, so a full refresh also rebinds every choice view.
        firstButton.invalidateAll();
        secondButton.invalidateAll();
        thirdButton.invalidateAll();
        fourthButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included choice binding also counts, so the parent reports pending
        // even when its own flags are clear.
        if (firstButton.hasPendingBindings()) {
            return true;
        }
        if (secondButton.hasPendingBindings()) {
            return true;
        }
        if (thirdButton.hasPendingBindings()) {
            return true;
        }
        if (fourthButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (14 == variableId) {
            setItemViewModel((ItemViewModel) variable);
        } else if (35 == variableId) {
            setSession((DashboardStatsViewModel) variable);
        } else {
            // Other variable ids are not used by this layout and are reported with false.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLabelChanged((ChoiceItemBinding) object, fieldId);
            case 1 :
                return onTextChanged((ChoiceItemBinding) object, fieldId);
            case 2 :
                return onQuizStateChanged((DashboardStatsViewModel) object, fieldId);
            case 3 :
                return onVisibilityChanged((ChoiceItemBinding) object, fieldId);
            case 4 :
                return onStateChanged((ChoiceItemBinding) object, fieldId);
            case 5 :
                return onViewModelChanged((ItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 callback; like the other slot callbacks here, only fieldId 0 sets a bit.
     */
    private boolean onLabelChanged(ChoiceItemBinding ChoiceItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextChanged(ChoiceItemBinding ChoiceItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onQuizStateChanged(DashboardStatsViewModel ItemViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibilityChanged(ChoiceItemBinding ChoiceItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(ChoiceItemBinding ChoiceItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(ItemViewModel ItemViewModel, int fieldId) {
        // A whole-object change (fieldId 0) sets 0x20, which refreshes everything from the item
        // model; property 2 sets only 0x40, which is in mask 0xe0 but not in 0xa0, so it refreshes
        // just the title.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItemViewModel( ItemViewModel itemViewModel) {
        // Observes the item model in slot 5, so its notifications reach onViewModelChanged.
        updateRegistration(5, itemViewModel);
        this.itemViewModel = itemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setSession( DashboardStatsViewModel detailViewModel) {
        // The stats model is observed in slot 2 and marked with bit 0x4, which feeds the 0x84 mask
        // for the subtitle texts.
        updateRegistration(2, detailViewModel);
        this.detailViewModel = detailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes that arrive during binding
            // set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // Each value starts at its default (null, 0 or false), so when its mask is set a null
        // model clears texts and listeners, leaves views at visibility 0 (View.VISIBLE) and passes
        // false as next-active.
        String detailViewModelSecondSubtitleText = null;
        DashboardStatsViewModel detailViewModel = this.detailViewModel;
        String detailViewModelSubtitleText = null;
        OptionModel itemViewModelContentModelOption = null;
        String itemViewModelContentModelTitle = null;
        int itemViewModelNextButtonVisibility = 0;
        boolean itemViewModelNextActive = false;
        ItemViewModel itemViewModel = this.itemViewModel;
        ChoiceViewModel itemViewModelGetFirstButton = null;
        Quiz itemViewModelContentModel = null;
        QuizNextClickListener itemViewModelOnNextViewAndroidViewViewMQuizNextClickListener = null;
        ChoiceViewModel itemViewModelGetSecondButton = null;
        int itemViewModelTitleVisibility = 0;
        QuizCloseClickListener itemViewModelOnCloseViewAndroidViewViewMQuizCloseClickListener = null;
        ChoiceViewModel itemViewModelGetFourthButton = null;
        ChoiceViewModel itemViewModelGetThirdButton = null;
        String itemViewModelTitle = null;
        // 0x84 is the stats bit 0x4 plus invalidate-all 0x80; only then are the two subtitle
        // strings read.
        if ((dirtyFlags & 0x84L) != 0) {

                if (detailViewModel != null) {
                    detailViewModelSecondSubtitleText = detailViewModel.getSecondSubtitleText();
                    detailViewModelSubtitleText = detailViewModel.getSubtitleText();
                }
        }
        // 0xe0 joins the item-model bits 0x20 and 0x40 with 0x80; the inner 0xa0 test drops 0x40,
        // so flags of just 0x40 skip to the title read below.
        if ((dirtyFlags & 0xe0L) != 0) {

            if ((dirtyFlags & 0xa0L) != 0) {

                    if (itemViewModel != null) {
                        itemViewModelNextActive = itemViewModel.isNextActive();
                        itemViewModelGetSecondButton = itemViewModel.getSecondChoice();
                        itemViewModelGetThirdButton = itemViewModel.getThirdChoice();
                        itemViewModelContentModel = itemViewModel.getQuiz();
                        // Each click listener is a single cached instance that is rebound to the
                        // current model on every pass.
                        itemViewModelOnNextViewAndroidViewViewMQuizNextClickListener = (((mQuizNextClickListener == null) ? (mQuizNextClickListener = new QuizNextClickListener()) : mQuizNextClickListener).bind(itemViewModel));
                        itemViewModelGetFourthButton = itemViewModel.getFourthChoice();
                        itemViewModelTitleVisibility = itemViewModel.getTitleVisibility();
                        itemViewModelNextButtonVisibility = itemViewModel.getNextButtonVisibility();
                        itemViewModelGetFirstButton = itemViewModel.getFirstChoice();
                        itemViewModelOnCloseViewAndroidViewViewMQuizCloseClickListener = (((mQuizCloseClickListener == null) ? (mQuizCloseClickListener = new QuizCloseClickListener()) : mQuizCloseClickListener).bind(itemViewModel));
                    }

                    // The option text is reached through the quiz and then its option, and any
                    // null link leaves the second title text null.
                    if (itemViewModelContentModel != null) {
                        itemViewModelContentModelOption = itemViewModelContentModel.getOption();
                    }

                    if (itemViewModelContentModelOption != null) {
                        itemViewModelContentModelTitle = itemViewModelContentModelOption.getText();
                    }
            }

                if (itemViewModel != null) {
                    itemViewModelTitle = itemViewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // Each child gets its choice and the item model before executeBindingsOn runs below,
            // so the children bind the new values in this same pass.
            this.firstButton.setChoice(itemViewModelGetFirstButton);
            this.firstButton.setQuizViewModel(itemViewModel);
            this.secondButton.setChoice(itemViewModelGetSecondButton);
            this.secondButton.setQuizViewModel(itemViewModel);
            this.thirdButton.setChoice(itemViewModelGetThirdButton);
            this.thirdButton.setQuizViewModel(itemViewModel);
            this.fourthButton.setChoice(itemViewModelGetFourthButton);
            this.fourthButton.setQuizViewModel(itemViewModel);
            this.icon.setOnClickListener(itemViewModelOnCloseViewAndroidViewViewMQuizCloseClickListener);
            this.title.setVisibility(itemViewModelTitleVisibility);
            // subtitle takes its click, visibility and enabled state from the item model under
            // 0xa0, and its text from the stats model under 0x84.
            this.subtitle.setOnClickListener(itemViewModelOnNextViewAndroidViewViewMQuizNextClickListener);
            this.subtitle.setVisibility(itemViewModelNextButtonVisibility);
            BindingAdapters.setButtonEnabled(this.subtitle, itemViewModelNextActive);
            TextViewBindingAdapter.setText(this.secondTitle, itemViewModelContentModelTitle);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.title, itemViewModelTitle);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, detailViewModelSubtitleText);
            TextViewBindingAdapter.setText(this.secondSubtitle, detailViewModelSecondSubtitleText);
        }
        // Runs each included binding's pending work after the parent has set its variables.
        ViewDataBinding.executeBindingsOn(firstButton);
        ViewDataBinding.executeBindingsOn(secondButton);
        ViewDataBinding.executeBindingsOn(thirdButton);
        ViewDataBinding.executeBindingsOn(fourthButton);
    }
    // Listener Stub Implementations
    public static class QuizNextClickListener implements View.OnClickListener{
        private ItemViewModel value;
        /**
         * Returns null for a null model, so no listener is installed without a model for onClick
         * to call.
         */
        public QuizNextClickListener bind( ItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls into the bound model; the binding installs this listener only when bind
            // returned it, which happens only for a non-null model.
            this.value.onNextQuizClicked(arg0);
        }
    }
    public static class QuizCloseClickListener implements View.OnClickListener{
        private ItemViewModel value;
        public QuizCloseClickListener bind( ItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Follows the same pattern as the next listener, calling the model's close handler.
            this.value.onCloseQuizClicked(arg0);
        }
    }
}

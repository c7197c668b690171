/*
 * Abstract binding base for a quiz content layout: it exposes the card, image, text views, divider
 * and two included choice bindings as public final fields, and holds nullable DiseaseItem and
 * LoadingViewModel models for subclasses to set. The constructor forwards component, root and
 * observable-field count to ViewDataBinding, then stores each view and attaches both choice
 * bindings as children.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.disease.quiz.DiseaseItem;
import com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel;

public abstract class QuizContentBaseBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView caption;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView label;
    @NonNull
    public final ChoiceLayoutBinding firstChoice;
    @NonNull
    public final ChoiceLayoutBinding secondChoice;
    public final View divider;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView hint;
    // variables
    @Nullable
    protected DiseaseItem contentModel;
    @Nullable
    protected LoadingViewModel questionModel;

    /**
     * Subclasses pass the views in this parameter order, which differs from the field declaration
     * order.
     */
    protected QuizContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
                                     , LinearLayout container
                                     , ChoiceLayoutBinding firstChoice
                                     , ChoiceLayoutBinding secondChoice
                                     , ImageView image
                                     , TextView title
                                     , TextView subtitle
                                     , CardView cardView
                                     , TextView hint
                                     , TextView label
                                     , TextView caption
                                     , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.firstChoice = firstChoice;
        // setContainedBinding makes this binding the parent of the included choice binding, so the
        // child's rebind requests are routed through this binding.
        setContainedBinding(firstChoice);
        this.secondChoice = secondChoice;
        setContainedBinding(secondChoice);
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.cardView = cardView;
        this.hint = hint;
        this.label = label;
        this.caption = caption;
        this.divider = divider;
    }
    public abstract void setContentModel( @Nullable DiseaseItem contentModel);
    /**
     * setSession receives the LoadingViewModel that is kept in questionModel.
     */
    public abstract void setSession( LoadingViewModel questionModel);
}

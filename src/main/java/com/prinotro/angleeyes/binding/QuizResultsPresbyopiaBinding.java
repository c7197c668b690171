/*
 * Abstract data binding for the presbyopia quiz results screen. It keeps the results card, header
 * and body text views, image, bottom navigation and top panel as final fields, along with four
 * nested choice bindings. It also holds QuizEyeCheckViewModel and ProgressViewModel variables,
 * whose setters the subclass supplies.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel;
import com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel;

public abstract class QuizResultsPresbyopiaBinding extends ViewDataBinding {
    protected QuizEyeCheckViewModel viewModel;
    protected ProgressViewModel resultsViewModel;
    public final LinearLayout bottomNavigation;
    public final TextItemBaseBinding firstChoice;
    public final TextItemBaseBinding secondChoice;
    public final TextItemBaseBinding thirdChoice;
    public final TextItemBaseBinding fourthChoice;
    public final ImageView image;
    public final TextView titleText;
    public final TextView subtitleText;
    public final CardView resultsCard;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final View topPanel;

    /**
     * The constructor only assigns the views and nested bindings it receives; it reads no view
     * model.
     */
    protected QuizResultsPresbyopiaBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bottomNavigation, TextItemBaseBinding firstChoice, TextItemBaseBinding secondChoice, TextItemBaseBinding thirdChoice, TextItemBaseBinding fourthChoice, ImageView image, TextView titleText, TextView subtitleText, CardView resultsCard, TextView firstText, TextView secondText, TextView thirdText, View topPanel) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.firstChoice = firstChoice;
        // Each nested choice binding is registered with setContainedBinding right after
        // assignment, so its rebind requests are routed through this parent binding.
        this.setContainedBinding(this.firstChoice);
        this.secondChoice = secondChoice;
        this.setContainedBinding(this.secondChoice);
        this.thirdChoice = thirdChoice;
        this.setContainedBinding(this.thirdChoice);
        this.fourthChoice = fourthChoice;
        this.setContainedBinding(this.fourthChoice);
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.resultsCard = resultsCard;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.topPanel = topPanel;
    }

    public abstract void setViewModel(QuizEyeCheckViewModel viewModel);

    public abstract void setSession(ProgressViewModel resultsViewModel);
}

/*
 * Abstract base for the disease quiz screen. A subclass passes in the navigation bar, two nested
 * choice bindings, buttons, texts, a card and a top panel, and the constructor keeps them as
 * public final fields. Both nested choice bindings are registered as contained bindings of this
 * one. Models arrive through the two abstract setters and are kept in protected fields for the
 * subclass.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.disease.DashboardInfoModel;
import com.prinotro.angleeyes.ui.disease.DiseaseDetailItem;

public abstract class QuizLocalDiseaseBinding extends ViewDataBinding {

	protected DashboardInfoModel questionModel;

	public final LinearLayout navigationBar;

	public final BaseDiseaseItemBinding firstChoice;

	public final BaseDiseaseItemBinding secondChoice;

	public final ImageView closeButton;

	public final TextView progressText;

	public final TextView nextButton;

	public final CardView questionCard;

	public final TextView optionOneText;

	public final TextView optionTwoText;

	public final TextView subtitleText;

	public final View topPanel;

	protected QuizLocalDiseaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
		 LinearLayout navigationBar,
		 BaseDiseaseItemBinding firstChoice,
		 BaseDiseaseItemBinding secondChoice,
		 ImageView closeButton,
		 TextView progressText,
		 TextView nextButton,
		 CardView questionCard,
		 TextView optionOneText,
		 TextView optionTwoText,
		 TextView subtitleText,
		 View topPanel ) {
		super( _bindingComponent, _root, _localFieldCount);
		this.navigationBar = navigationBar;
		this.firstChoice = firstChoice;
		// Registering the nested binding makes this binding its container, so the nested binding's
		// rebind requests go through this parent; the field must be assigned before this call.
		setContainedBinding( this.firstChoice );
		this.secondChoice = secondChoice;
		setContainedBinding( this.secondChoice );
		this.closeButton = closeButton;
		this.progressText = progressText;
		this.nextButton = nextButton;
		this.questionCard = questionCard;
		this.optionOneText = optionOneText;
		this.optionTwoText = optionTwoText;
		this.subtitleText = subtitleText;
		this.topPanel = topPanel;
	}

	protected DiseaseDetailItem quizModel;

	public abstract void setSession(@Nullable DashboardInfoModel questionModel);

	public abstract void setQuizModel(@Nullable DiseaseDetailItem quizModel);

}

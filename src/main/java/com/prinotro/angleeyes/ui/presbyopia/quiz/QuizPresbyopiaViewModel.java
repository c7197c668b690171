/*
 * Maps the shared question state onto the presbyopia layout: two choice rows, the picked-row
 * colour, the result label and the Next state. Every getter delegates to QuestionViewModel.
 */
package com.prinotro.angleeyes.ui.presbyopia.quiz;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the presbyopia test, under the names its layout's binding reads.
 */
public class QuizPresbyopiaViewModel extends QuestionViewModel {

    public QuizPresbyopiaViewModel(Quiz quiz) {
        super(quiz);
    }

    protected QuizPresbyopiaViewModel(Parcel in) {
        super(in);
    }

    public ChoiceViewModel getChoiceOne() {
        return choice(0);
    }

    public ChoiceViewModel getChoiceTwo() {
        return choice(1);
    }

    /**
     * True once any choice is picked, the same value isNextEnabled returns.
     */
    public boolean isActive() {
        return answered();
    }

    public int getActiveColor(ChoiceViewModel choice) {
        // Called once per row with that row's choice; the row holding the picked instance gets the
        // selected colour, and every other row, or a null row, gets the plain one.
        return choiceColor(choice);
    }

    public String getLabelText() {
        return resultText();
    }

    public int getLabelVisibility() {
        return resultVisibility();
    }

    public boolean isNextEnabled() {
        return answered();
    }

    public int getNextVisibility() {
        return View.VISIBLE;
    }

    /**
     * This CREATOR rebuilds through the Parcel constructor, which restores the quiz and then the
     * picked index.
     */
    public static final Creator<QuizPresbyopiaViewModel> CREATOR = new Creator<QuizPresbyopiaViewModel>() {
        @Override
        public QuizPresbyopiaViewModel createFromParcel(Parcel source) {
            return new QuizPresbyopiaViewModel(source);
        }

        @Override
        public QuizPresbyopiaViewModel[] newArray(int size) {
            return new QuizPresbyopiaViewModel[size];
        }
    };
}

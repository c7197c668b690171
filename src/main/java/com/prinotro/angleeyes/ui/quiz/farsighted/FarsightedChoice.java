/*
 * Adapts QuestionViewModel to the farsighted layout's two-choice screen by renaming its inherited
 * helpers. Nothing is stored here, so every getter reflects the parent's current quiz and answer.
 * The first and second choice are indices 0 and 1.
 */
package com.prinotro.angleeyes.ui.quiz.farsighted;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the farsighted test, under the names its layout's binding reads.
 */
public class FarsightedChoice extends QuestionViewModel {

    public FarsightedChoice(Quiz quiz) {
        super(quiz);
    }

    /**
     * Used only by CREATOR, so a parcelled question comes back as this subclass rather than as its
     * parent.
     */
    protected FarsightedChoice(Parcel in) {
        super(in);
    }

    public ChoiceViewModel getFirstChoice() {
        return choice(0);
    }

    public ChoiceViewModel getSecondChoice() {
        return choice(1);
    }

    public boolean isSelected() {
        return answered();
    }

    /**
     * Takes the row's own choice model, so one getter colours both rows.
     */
    public int getColor(ChoiceViewModel choice) {
        return choiceColor(choice);
    }

    public String getLabelName() {
        return resultText();
    }

    public int getLabelVisibility() {
        return resultVisibility();
    }

    /**
     * Uses the same answered() check that marks the question selected.
     */
    public boolean isNextButtonEnabled() {
        return answered();
    }

    /**
     * Always VISIBLE: the Next button never hides; it only changes its enabled state.
     */
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    public static final Creator<FarsightedChoice> CREATOR = new Creator<FarsightedChoice>() {
        @Override
        public FarsightedChoice createFromParcel(Parcel source) {
            return new FarsightedChoice(source);
        }

        @Override
        public FarsightedChoice[] newArray(int size) {
            return new FarsightedChoice[size];
        }
    };
}

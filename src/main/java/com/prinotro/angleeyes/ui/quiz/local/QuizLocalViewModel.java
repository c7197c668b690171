/*
 * Adapts QuestionViewModel to the astigmatism layout's left and right choices, which are indices 0
 * and 1, by renaming its inherited helpers. No state lives here, so every getter reflects the
 * parent's current quiz and answer.
 */
package com.prinotro.angleeyes.ui.quiz.local;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the astigmatism test, under the names its layout's binding reads.
 */
public class QuizLocalViewModel extends QuestionViewModel {

    public QuizLocalViewModel(Quiz quiz) {
        super(quiz);
    }

    /**
     * Only CREATOR calls this, so unparcelling yields this subclass and not its parent.
     */
    protected QuizLocalViewModel(Parcel in) {
        super(in);
    }

    public ChoiceViewModel getChoiceLeft() {
        return choice(0);
    }

    public ChoiceViewModel getChoiceRight() {
        return choice(1);
    }

    public boolean isAnswered() {
        return answered();
    }

    /**
     * Takes the row's own choice model, so one getter colours both cards.
     */
    public int getCardColor(ChoiceViewModel choice) {
        return choiceColor(choice);
    }

    public String getResultText() {
        return resultText();
    }

    /**
     * Returns resultVisibility(), the same value the other question models give their result
     * label.
     */
    public int getQuizVisibility() {
        return resultVisibility();
    }

    /**
     * The binding resolves a boolean through either a get or an is prefix, so this name still
     * works. It is enabled by the same answered() check as isAnswered.
     */
    public boolean getEvalButtonEnabled() {
        return answered();
    }

    public int getButtonVisibility() {
        return View.VISIBLE;
    }

    public static final Creator<QuizLocalViewModel> CREATOR = new Creator<QuizLocalViewModel>() {
        @Override
        public QuizLocalViewModel createFromParcel(Parcel source) {
            return new QuizLocalViewModel(source);
        }

        @Override
        public QuizLocalViewModel[] newArray(int size) {
            return new QuizLocalViewModel[size];
        }
    };
}

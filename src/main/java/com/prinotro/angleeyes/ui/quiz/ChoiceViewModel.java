/*
 * Maps the shared question state onto the Lv1 colour-blindness layout: five choice rows, the
 * picked-row colour, the result label and the question image. Its simple name matches
 * note.ChoiceViewModel, the row model, so the row types here are written fully qualified. Every
 * getter delegates to QuestionViewModel.
 */
package com.prinotro.angleeyes.ui.quiz;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the Lv1 colour-blindness test, under the names its layout's binding reads.
 */
public class ChoiceViewModel extends QuestionViewModel {

    public ChoiceViewModel(Quiz quiz) {
        super(quiz);
    }

    protected ChoiceViewModel(Parcel in) {
        super(in);
    }

    public com.prinotro.angleeyes.note.ChoiceViewModel getChoice1() {
        return choice(0);
    }

    public com.prinotro.angleeyes.note.ChoiceViewModel getChoice2() {
        return choice(1);
    }

    public com.prinotro.angleeyes.note.ChoiceViewModel getChoice3() {
        return choice(2);
    }

    public com.prinotro.angleeyes.note.ChoiceViewModel getChoice4() {
        return choice(3);
    }

    public com.prinotro.angleeyes.note.ChoiceViewModel getChoice5() {
        // Null unless the question has five choices, so the fifth row binds to nothing on shorter
        // questions.
        return choice(4);
    }

    public boolean isAnswered() {
        return answered();
    }

    public int getChoiceColor(com.prinotro.angleeyes.note.ChoiceViewModel choice) {
        return choiceColor(choice);
    }

    public String getQuestionTitle() {
        return resultText();
    }

    public int getQuestionTitleVisibility() {
        return resultVisibility();
    }

    public int getQuestionImage() {
        // Returns 0 when no drawable matches the quiz's image name.
        return imageResource();
    }

    /**
     * Returns the same value as isAnswered: true once a choice is picked.
     */
    public boolean isQuestionCompleted() {
        return answered();
    }

    public int getNextVisibility() {
        return View.VISIBLE;
    }

    /**
     * This CREATOR rebuilds through the Parcel constructor, which restores the quiz and then the
     * picked index.
     */
    public static final Creator<ChoiceViewModel> CREATOR = new Creator<ChoiceViewModel>() {
        @Override
        public ChoiceViewModel createFromParcel(Parcel source) {
            return new ChoiceViewModel(source);
        }

        @Override
        public ChoiceViewModel[] newArray(int size) {
            return new ChoiceViewModel[size];
        }
    };
}

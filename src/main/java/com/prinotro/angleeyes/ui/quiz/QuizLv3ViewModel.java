/*
 * Exposes a QuestionViewModel's shared question state to the Lv3 layout by passing each getter
 * straight to an inherited helper, so the binding's names and the question logic stay separate. No
 * state lives here. The five choice getters map to choice indices 0 to 4, and the answered check
 * drives both the selection state and the Next button.
 */
package com.prinotro.angleeyes.ui.quiz;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the Lv3 colour-blindness test, under the names its layout's binding reads.
 */
public class QuizLv3ViewModel extends QuestionViewModel {

    public QuizLv3ViewModel(Quiz quiz) {
        super(quiz);
    }

    /**
     * Only CREATOR calls this, so a parcelled question comes back as this subclass rather than as
     * its parent.
     */
    protected QuizLv3ViewModel(Parcel in) {
        super(in);
    }

    /**
     * Index 0 is the first row; the getters below go on up to index 4.
     */
    public ChoiceViewModel getChoice1() {
        return choice(0);
    }

    public ChoiceViewModel getChoice2() {
        return choice(1);
    }

    public ChoiceViewModel getChoice3() {
        return choice(2);
    }

    public ChoiceViewModel getChoice4() {
        return choice(3);
    }

    public ChoiceViewModel getChoice5() {
        return choice(4);
    }

    public boolean isSelected() {
        return answered();
    }

    /**
     * Takes the row's own choice model, so one getter serves all five rows.
     */
    public int getBackgroundColor(ChoiceViewModel choice) {
        return choiceColor(choice);
    }

    public String getTitleText() {
        return resultText();
    }

    public int getTitleVisibility() {
        return resultVisibility();
    }

    /**
     * Uses the same answered() check as isSelected: the Next button is enabled exactly when the
     * question has been answered.
     */
    public boolean isEnabled() {
        return answered();
    }

    public int getResultsVisibility() {
        return View.VISIBLE;
    }

    public int getBgrImage() {
        return imageResource();
    }

    public static final Creator<QuizLv3ViewModel> CREATOR = new Creator<QuizLv3ViewModel>() {
        @Override
        public QuizLv3ViewModel createFromParcel(Parcel source) {
            return new QuizLv3ViewModel(source);
        }

        @Override
        public QuizLv3ViewModel[] newArray(int size) {
            return new QuizLv3ViewModel[size];
        }
    };
}

/*
 * Maps the shared question state onto the eye-check layout: four choice rows, the picked-row
 * colour, the result label and the question image. It takes eye-check settings, which the
 * constructor hands up as the Quiz, so the shared helpers read its choices, answer and image name.
 * Every getter delegates to QuestionViewModel.
 */
package com.prinotro.angleeyes.ui.eyecheck;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.QuizEyeCheckSettings;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the eye-check test, under the names its layout's binding reads.
 */
public class QuizEyeCheckViewModel extends QuestionViewModel {

    public QuizEyeCheckViewModel(QuizEyeCheckSettings quiz) {
        super(quiz);
    }

    protected QuizEyeCheckViewModel(Parcel in) {
        super(in);
    }

    public ChoiceViewModel getChoice1() {
        return choice(0);
    }

    public ChoiceViewModel getChoice2() {
        return choice(1);
    }

    public ChoiceViewModel getChoice3() {
        return choice(2);
    }

    /**
     * Null when the question has fewer than four choices, which leaves that row bound to nothing.
     */
    public ChoiceViewModel getChoice4() {
        return choice(3);
    }

    public boolean isDisabled() {
        return answered();
    }

    public int getBackgroundColor(ChoiceViewModel choice) {
        return choiceColor(choice);
    }

    public String getTitle() {
        return resultText();
    }

    public int getTitleVisibility() {
        return resultVisibility();
    }

    public boolean isSelectable() {
        // isSelectable and isDisabled both return true once a choice is picked.
        return answered();
    }

    public int getNextVisibility() {
        return View.VISIBLE;
    }

    public int getIcon() {
        // Returns 0 when no drawable matches the quiz's image name.
        return imageResource();
    }

    /**
     * After a parcel round trip, the quiz comes back as whichever Quiz class was written, because
     * writeParcelable records the class.
     */
    public static final Creator<QuizEyeCheckViewModel> CREATOR = new Creator<QuizEyeCheckViewModel>() {
        @Override
        public QuizEyeCheckViewModel createFromParcel(Parcel source) {
            return new QuizEyeCheckViewModel(source);
        }

        @Override
        public QuizEyeCheckViewModel[] newArray(int size) {
            return new QuizEyeCheckViewModel[size];
        }
    };
}

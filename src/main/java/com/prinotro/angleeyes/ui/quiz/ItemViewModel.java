/*
 * Maps the shared question state onto the Lv4 colour-blindness layout: four choice rows, the
 * picked-row colour, the result label, the question image and the Next state. Every getter
 * delegates to QuestionViewModel.
 */
package com.prinotro.angleeyes.ui.quiz;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the Lv4 colour-blindness test, under the names its layout's binding reads.
 */
public class ItemViewModel extends QuestionViewModel {

    public ItemViewModel(Quiz quiz) {
        super(quiz);
    }

    protected ItemViewModel(Parcel in) {
        super(in);
    }

    public ChoiceViewModel getFirstChoice() {
        return choice(0);
    }

    public ChoiceViewModel getSecondChoice() {
        return choice(1);
    }

    public ChoiceViewModel getThirdChoice() {
        return choice(2);
    }

    public ChoiceViewModel getFourthChoice() {
        // Null when the question has fewer than four choices.
        return choice(3);
    }

    public boolean isAnswered() {
        return answered();
    }

    public int getChoiceColor(ChoiceViewModel choice) {
        return choiceColor(choice);
    }

    public String getTitle() {
        return resultText();
    }

    public int getTitleVisibility() {
        return resultVisibility();
    }

    public boolean isNextActive() {
        return answered();
    }

    public int getNextButtonVisibility() {
        // Next always shows; isNextActive alone holds it back until a choice is picked.
        return View.VISIBLE;
    }

    public int getQuestionImage() {
        // Returns 0 when no drawable matches the quiz's image name.
        return imageResource();
    }

    /**
     * This CREATOR rebuilds through the Parcel constructor, which restores the quiz and then the
     * picked index.
     */
    public static final Creator<ItemViewModel> CREATOR = new Creator<ItemViewModel>() {
        @Override
        public ItemViewModel createFromParcel(Parcel source) {
            return new ItemViewModel(source);
        }

        @Override
        public ItemViewModel[] newArray(int size) {
            return new ItemViewModel[size];
        }
    };
}

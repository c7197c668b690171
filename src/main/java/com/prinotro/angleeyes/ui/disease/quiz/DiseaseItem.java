/*
 * Maps the shared question state onto the nearsighted test's layout. It exposes two choice rows,
 * the picked-row colour and the result label under the names title and title visibility, and two
 * flags that both turn true with the first pick. Every getter delegates to QuestionViewModel.
 */
package com.prinotro.angleeyes.ui.disease.quiz;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the nearsighted test, under the names its layout's binding reads.
 */
public class DiseaseItem extends QuestionViewModel {

    public DiseaseItem(Quiz quiz) {
        super(quiz);
    }

    protected DiseaseItem(Parcel in) {
        super(in);
    }

    public ChoiceViewModel getFirstChoice() {
        return choice(0);
    }

    public ChoiceViewModel getSecondChoice() {
        return choice(1);
    }

    public boolean isSelected() {
        // True once any choice has been picked; it does not refer to a single row.
        return answered();
    }

    public int getItemBackground(ChoiceViewModel choice) {
        return choiceColor(choice);
    }

    public String getTitle() {
        return resultText();
    }

    public int getTitleVisibility() {
        return resultVisibility();
    }

    public boolean isNextEnabled() {
        return answered();
    }

    public int getNextVisibility() {
        return View.VISIBLE;
    }

    /**
     * This CREATOR rebuilds through the Parcel constructor, which restores the quiz first and then
     * the picked choice's index.
     */
    public static final Creator<DiseaseItem> CREATOR = new Creator<DiseaseItem>() {
        @Override
        public DiseaseItem createFromParcel(Parcel source) {
            return new DiseaseItem(source);
        }

        @Override
        public DiseaseItem[] newArray(int size) {
            return new DiseaseItem[size];
        }
    };
}

/*
 * Maps the shared question state onto the disease test's layout. It exposes two choice rows, the
 * picked-row colour and the result label, plus a disabled flag and a Next-enabled flag that both
 * turn true with the first pick. Every getter delegates to QuestionViewModel.
 */
package com.prinotro.angleeyes.ui.disease;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the online disease test, under the names its layout's binding reads.
 */
public class DiseaseDetailItem extends QuestionViewModel {

    public DiseaseDetailItem(Quiz quiz) {
        super(quiz);
    }

    protected DiseaseDetailItem(Parcel in) {
        super(in);
    }

    public ChoiceViewModel getChoiceOne() {
        return choice(0);
    }

    public ChoiceViewModel getChoiceTwo() {
        // Null when the question has a single choice, so the second row binds to nothing.
        return choice(1);
    }

    public boolean isDisabled() {
        return answered();
    }

    public int getSelectedChoiceItemBackgroundCardColor(ChoiceViewModel choice) {
        return choiceColor(choice);
    }

    public String getProgressText() {
        return resultText();
    }

    public int getProgressVisibility() {
        return resultVisibility();
    }

    public boolean isNextEnabled() {
        return answered();
    }

    public int getNextVisibility() {
        // Next always shows; isNextEnabled alone holds it back until a choice is picked.
        return View.VISIBLE;
    }

    /**
     * Each concrete Parcelable needs its own static CREATOR. This one rebuilds through the Parcel
     * constructor, which restores the quiz and then the pick.
     */
    public static final Creator<DiseaseDetailItem> CREATOR = new Creator<DiseaseDetailItem>() {
        @Override
        public DiseaseDetailItem createFromParcel(Parcel source) {
            return new DiseaseDetailItem(source);
        }

        @Override
        public DiseaseDetailItem[] newArray(int size) {
            return new DiseaseDetailItem[size];
        }
    };
}

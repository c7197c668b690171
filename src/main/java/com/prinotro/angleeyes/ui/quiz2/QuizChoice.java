/*
 * Adapts QuestionViewModel to the Lv2 layout's five choices, indices 0 to 4, by renaming its
 * inherited helpers. Unlike the other question models, it also exposes the quiz's theme and an
 * icon alpha that follows the answered state. Nothing is cached, so every getter reflects the
 * parent's current quiz and answer.
 */
package com.prinotro.angleeyes.ui.quiz2;

import android.os.Parcel;
import android.view.View;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.OptionModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuestionViewModel;

/**
 * Question model of the Lv2 colour-blindness test, under the names its layout's binding reads.
 */
public class QuizChoice extends QuestionViewModel {

    public QuizChoice(Quiz quiz) {
        super(quiz);
    }

    /**
     * Only CREATOR calls this, so unparcelling yields this subclass.
     */
    protected QuizChoice(Parcel in) {
        super(in);
    }

    /**
     * Index 0 is the first row; the getters below go on up to index 4.
     */
    public ChoiceViewModel getChoice1Model() {
        return choice(0);
    }

    public ChoiceViewModel getChoice2Model() {
        return choice(1);
    }

    public ChoiceViewModel getChoice3Model() {
        return choice(2);
    }

    public ChoiceViewModel getChoice4Model() {
        return choice(3);
    }

    public ChoiceViewModel getChoice5Model() {
        return choice(4);
    }

    public boolean isAnswered() {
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

    /**
     * Uses the same answered() check as isAnswered, so Next opens only once a choice has been
     * picked.
     */
    public boolean isNextEnabled() {
        return answered();
    }

    public int getIconVisibility() {
        return View.VISIBLE;
    }

    /**
     * Returns 255 (fully opaque) once answered and 100 before. 100 is about 39 percent of 255, so
     * the icon stays dimmed until a pick is made.
     */
    public int getIconAlpha() {
        return answered() ? 255 : 100;
    }

    /**
     * Reads the inherited quiz field directly and returns its theme, with no fallback of its own.
     */
    public OptionModel getTheme() {
        return quiz.getTheme();
    }

    public static final Creator<QuizChoice> CREATOR = new Creator<QuizChoice>() {
        @Override
        public QuizChoice createFromParcel(Parcel source) {
            return new QuizChoice(source);
        }

        @Override
        public QuizChoice[] newArray(int size) {
            return new QuizChoice[size];
        }
    };
}

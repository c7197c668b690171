/*
 * Builds one ChoiceViewModel per choice text of the Quiz, in the Quiz's order, and tracks the
 * picked one by reference in selected. The protected helpers turn that state into row models,
 * colours, the result label and the question image, and subclasses only rename them. A Parcel
 * keeps the pick as its index in choices, so choices must be rebuilt in the same order before that
 * index is looked up.
 */
package com.prinotro.angleeyes.ui.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.model.Status;
import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.Quiz;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * What the question screens of all tests share: the question, its choices and the one picked. A
 * click on a choice row picks the choice the row holds as its tag, tells the host whether it was
 * right and notifies, so the rows recolour and disable and Next opens; Next posts model.Status, which
 * the quiz fragment hands on to its host; Close ends the test. Each test's question model gives these
 * the names its layout's binding reads.
 */
public abstract class QuestionViewModel extends BaseObservable implements Parcelable {
    protected final Quiz quiz;
    protected final List<ChoiceViewModel> choices = new ArrayList<>();
    protected ChoiceViewModel selected;

    protected QuestionViewModel(Quiz quiz) {
        this.quiz = quiz;
        for (String text : quiz.getChoices()) {
            choices.add(new ChoiceViewModel(text));
        }
    }

    protected QuestionViewModel(Parcel in) {
        this(in.<Quiz>readParcelable(Quiz.class.getClassLoader()));
        int picked = in.readInt();
        // -1, written when nothing was picked, restores as null. Any other index selects the
        // rebuilt instance: 2 picks the third choice, which choiceColor then matches by identity.
        selected = picked < 0 ? null : choices.get(picked);
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void onChoiceClicked(View view) {
        selected = (ChoiceViewModel) view.getTag();
        // A choice is right when the row's text equals quiz.getAnswer() exactly, case and spaces
        // included.
        QuizHost.of(view).onAnswered(selected.getText().equals(quiz.getAnswer()));
        // notifyChange refreshes every binding of this model at once, so colours, the disabled
        // state, the result label and Next all update together.
        notifyChange();
    }

    public void onNextQuizClicked(View view) {
        EventBus.getDefault().post(new Status());
    }

    public void onCloseQuizClicked(View view) {
        QuizHost.finish(view);
    }

    /**
     * The choice of the given row, null past the question's last choice.
     */
    protected ChoiceViewModel choice(int index) {
        return index < choices.size() ? choices.get(index) : null;
    }

    protected boolean answered() {
        return selected != null;
    }

    protected int choiceColor(ChoiceViewModel choice) {
        // A null choice, from a row past the last one, gets the plain colour, as does any unpicked
        // row; the selected colour goes to the picked instance alone.
        return ContextCompat.getColor(EyesCareApplication.getContext(),
                choice != null && choice == selected ? R.color.quiz_choice_selected : R.color.quiz_choice);
    }

    /**
     * The result label, shown once a choice is picked.
     */
    protected String resultText() {
        return answered() ? EyesCareApplication.getContext().getString(R.string.quiz_answer, selected.getText()) : null;
    }

    protected int resultVisibility() {
        return answered() ? View.VISIBLE : View.GONE;
    }

    protected int imageResource() {
        Context context = EyesCareApplication.getContext();
        // Looks the drawable up by the name quiz.getImage() gives; Android returns 0 when no
        // drawable has that name.
        return context.getResources().getIdentifier(quiz.getImage(), "drawable", context.getPackageName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(quiz, flags);
        // indexOf gives -1 when nothing is picked, and the Parcel constructor reads that back as
        // null.
        dest.writeInt(choices.indexOf(selected));
    }
}

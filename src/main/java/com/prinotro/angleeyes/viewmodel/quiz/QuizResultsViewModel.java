/*
 * Builds the three result texts once, from the host activity, when the result screen is made: the
 * host's title, the score out of the question count, and a verdict. A later change to the score is
 * not seen. The texts survive a Parcel round trip, and the two click handlers reach the host
 * through QuizHost's static helpers, which take the clicked view.
 */
package com.prinotro.angleeyes.viewmodel.quiz;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.BaseObservable;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.QuizHost;

/**
 * Results model of every test, made when the result is shown: the test's name (its host's title),
 * the score and what it means. Done ends the test, Play again starts it over.
 */
public class QuizResultsViewModel extends BaseObservable implements Parcelable {
    private final String title;
    private final String subtitle;
    private final String summary;

    public QuizResultsViewModel(BaseActivity host) {
        // The host must implement QuizHost; any other activity fails here with a
        // ClassCastException.
        QuizHost quizHost = (QuizHost) host;
        // String.valueOf turns a null title into the text "null" instead of failing.
        title = String.valueOf(host.getTitle());
        subtitle = host.getString(R.string.quiz_result_score, quizHost.getScore(), quizHost.getQuestionCount());
        // Only a full score picks the fine text. For example, 3 of 3 gives quiz_result_fine, while
        // 2 of 3 gives quiz_result_check.
        summary = host.getString(quizHost.getScore() == quizHost.getQuestionCount() ? R.string.quiz_result_fine : R.string.quiz_result_check);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void onDoneClicked(View view) {
        QuizHost.finish(view);
    }

    public void onPlayAgainClicked(View view) {
        QuizHost.of(view).onPlayAgain();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them back; reordering one side
        // swaps the texts.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(summary);
    }

    protected QuizResultsViewModel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        summary = in.readString();
    }

    public static final Creator<QuizResultsViewModel> CREATOR = new Creator<QuizResultsViewModel>() {
        @Override
        public QuizResultsViewModel createFromParcel(Parcel source) {
            return new QuizResultsViewModel(source);
        }

        @Override
        public QuizResultsViewModel[] newArray(int size) {
            return new QuizResultsViewModel[size];
        }
    };
}

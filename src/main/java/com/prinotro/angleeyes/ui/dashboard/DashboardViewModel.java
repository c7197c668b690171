/*
 * Holds no state: it forwards the start card's click to the host found from the clicked view.
 */
package com.prinotro.angleeyes.ui.dashboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.BaseObservable;

import com.prinotro.angleeyes.ui.common.QuizHost;

/**
 * Dashboard model of every test: its start card starts the test at the first question.
 */
public class DashboardViewModel extends BaseObservable implements Parcelable {

    public DashboardViewModel() {
    }

    public void onStartGameClicked(View view) {
        // QuizHost.of walks from the view to the activity, so this model never holds a reference
        // to it.
        QuizHost.of(view).onStartQuiz();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There is nothing to write, so the creator builds a fresh instance without reading the
     * parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DashboardViewModel> CREATOR = new Creator<DashboardViewModel>() {
        @Override
        public DashboardViewModel createFromParcel(Parcel source) {
            return new DashboardViewModel();
        }

        @Override
        public DashboardViewModel[] newArray(int size) {
            return new DashboardViewModel[size];
        }
    };
}

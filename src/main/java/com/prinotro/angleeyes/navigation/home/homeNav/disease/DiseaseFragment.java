/*
 * Builds the eye-disease menu screen: initViews makes this fragment the click listener of five
 * cards, and onClick maps the tapped card's id to the quiz activity it launches through the host
 * activity. The four local tests start at once, while the online card first asks the host activity
 * about connectivity and shows a message instead when there is none.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.astigmatism.QuizAstigmatismDiseaseActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.farsighted.QuizFarsightedDiseaseActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted.QuizNearsightedDiseaseActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.presbyopia.QuizPresbyopiaDiseaseActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaOnline.QuizOnlineDiseaseActivity;

/**
 * Menu of the eye-disease self-tests. Each card opens the host activity of its test; the online
 * test needs a network connection.
 */
public class DiseaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Layout of the menu; initViews looks up five card ids in rootView, so each must exist in it
     * or findViewById returns null and setOnClickListener throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_disease_test_category;
    }

    @Override
    protected void setupTitle() {
        // The title text comes from a string resource and is set on the host activity rather than
        // on this fragment's own views.
        activity.setTitle(getString(R.string.tv_eye_disease));
    }

    @Override
    protected void initViews() {
        // One listener object serves all five cards, and onClick tells them apart only by view id.
        rootView.findViewById(R.id.cardAstigmatism).setOnClickListener(this);
        rootView.findViewById(R.id.cardFarsighted).setOnClickListener(this);
        rootView.findViewById(R.id.cardNearsighted).setOnClickListener(this);
        rootView.findViewById(R.id.cardPresbyopia).setOnClickListener(this);
        rootView.findViewById(R.id.cardOnlineDisease).setOnClickListener(this);
    }

    /**
     * Returning false leaves every editor action unconsumed by this menu.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // An id not matched below falls out of the switch and nothing happens.
        switch (v.getId()) {
            case R.id.cardAstigmatism:
                // Each launch uses an explicit Intent with no extras, so each quiz activity picks
                // its own quiz set through its loadQuizzes.
                activity.startActivity(new Intent(activity, QuizAstigmatismDiseaseActivity.class));
                break;
            case R.id.cardFarsighted:
                activity.startActivity(new Intent(activity, QuizFarsightedDiseaseActivity.class));
                break;
            case R.id.cardNearsighted:
                activity.startActivity(new Intent(activity, QuizNearsightedDiseaseActivity.class));
                break;
            case R.id.cardPresbyopia:
                activity.startActivity(new Intent(activity, QuizPresbyopiaDiseaseActivity.class));
                break;
            case R.id.cardOnlineDisease:
                // The online test alone needs a network connection, checked at tap time.
                if (activity.isNetworkConnected()) {
                    activity.startActivity(new Intent(activity, QuizOnlineDiseaseActivity.class));
                } else {
                    // No activity starts in this branch; the user stays on the menu and can tap
                    // the card again once connected.
                    showMessage(getString(R.string.tv_no_internet_message));
                }
                break;
        }
    }
}

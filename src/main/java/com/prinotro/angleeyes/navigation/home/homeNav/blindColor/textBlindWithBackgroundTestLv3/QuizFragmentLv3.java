/*
 * One question screen of level 3. It creates a QuizLv3ViewModel from the Quiz in its arguments and
 * binds it with a session model to its layout. While registered on the default EventBus, between
 * onCreate and onDestroy, it turns each posted Status into a Next click on the host. The question
 * model is saved under QUIZ_VM.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.textBlindWithBackgroundTestLv3;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted.QuizNearsightedDiseaseFragment.OnNextQuizListener;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.ChoiceListBaseBinding;
import com.prinotro.angleeyes.model.Status;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.quiz.QuizLv3ViewModel;
import com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Level 3 quiz screen: one plate, the image behind its texts, and its choices.
 */
public class QuizFragmentLv3 extends BaseFragment {

    private static final String TAG = QuizFragmentLv3.class.getName();

    private ChoiceListBaseBinding mBinding;
    private EventBus mEventBus;
    private QuizLv3ViewModel mQuizViewModel;
    private ChoiceListItemViewModel mSessionViewModel;

    /**
     * Passing the Quiz as a Parcelable argument lets the framework recreate the fragment with the
     * same question.
     */
    public static QuizFragmentLv3 newInstance(Quiz data) {
        QuizFragmentLv3 fragment = new QuizFragmentLv3();
        Bundle bundle = new Bundle();
        bundle.putParcelable("QUIZ", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_lv3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        mEventBus = EventBus.getDefault();
        // Subscribed once per instance, so a retained fragment remains registered over view
        // recreations until onDestroy.
        mEventBus.register(this);

        Bundle bundle = getArguments();
        // A restored model takes precedence. A new one is built from the Quiz argument only when
        // nothing was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_VM")) {
            mQuizViewModel = savedInstanceState.getParcelable("QUIZ_VM");
        } else if (bundle != null) {
            Quiz data = bundle.getParcelable("QUIZ");
            mQuizViewModel = new QuizLv3ViewModel(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_lv3, container, false);
        // Each view gets its own session model for the host.
        mSessionViewModel = new ChoiceListItemViewModel(activity);
        mBinding.setChoiceListViewModel(mQuizViewModel);
        mBinding.setSession(mSessionViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
        mSessionViewModel.clear();
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Subscribe
    public void onNextQuizClicked(Status status) {
        // Hosts that do not implement OnNextQuizListener never hear of the event; QuizActivity
        // does implement it.
        if (getActivity() != null && getActivity() instanceof OnNextQuizListener) {
            OnNextQuizListener listener = (OnNextQuizListener) getActivity();
            // The question card and next button fill the toolbar and fab slots. QuizActivity does
            // not read them and just shows the next screen.
            listener.onNextClicked(mBinding.questionCard, mBinding.nextButton);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("QUIZ_VM", mQuizViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        // The host hears from only the first view of this instance.
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            firstLoad = false;
        }
    }
}

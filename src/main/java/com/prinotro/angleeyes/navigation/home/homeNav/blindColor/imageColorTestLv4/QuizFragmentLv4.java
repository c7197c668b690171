/*
 * One question screen of level 4. It builds an ItemViewModel from the Quiz in its arguments, binds
 * it with a session model to its layout, and sets the plate image by hand. It listens on the
 * default EventBus from onCreate to onDestroy and passes each posted Status to the host as a Next
 * click. The question model survives saved state under QUIZ_VM.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.imageColorTestLv4;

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
import com.prinotro.angleeyes.binding.ItemBinding;
import com.prinotro.angleeyes.model.Status;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.quiz.ItemViewModel;
import com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Level 4 quiz screen: one image plate and its choices.
 */
public class QuizFragmentLv4 extends BaseFragment {

    private static final String TAG = QuizFragmentLv4.class.getName();

    private ItemBinding mBinding;
    private EventBus mEventBus;
    private ItemViewModel mQuizViewModel;
    private DashboardStatsViewModel mSessionViewModel;

    /**
     * The Quiz travels as a Parcelable argument, so the framework can rebuild the fragment with
     * it.
     */
    public static QuizFragmentLv4 newInstance(Quiz data) {
        QuizFragmentLv4 fragment = new QuizFragmentLv4();
        Bundle bundle = new Bundle();
        bundle.putParcelable("QUIZ", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_lv4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        mEventBus = EventBus.getDefault();
        // Registered once per instance in onCreate and unregistered in onDestroy, so a retained
        // instance stays registered across view recreations.
        mEventBus.register(this);

        Bundle bundle = getArguments();
        // A saved model takes priority, so the restored one is used instead of a fresh model built
        // from the Quiz. The arguments only seed a first creation.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_VM")) {
            mQuizViewModel = savedInstanceState.getParcelable("QUIZ_VM");
        } else if (bundle != null) {
            Quiz data = bundle.getParcelable("QUIZ");
            mQuizViewModel = new ItemViewModel(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_lv4, container, false);
        // A fresh session model for the host is made on every view.
        mSessionViewModel = new DashboardStatsViewModel(activity);
        mBinding.setItemViewModel(mQuizViewModel);
        mBinding.setSession(mSessionViewModel);
        // The plate image has no binding expression: it is set here.
        mBinding.secondIcon.setImageResource(mQuizViewModel.getQuestionImage());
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
        // Only a host that implements OnNextQuizListener, such as QuizActivity, is told. With any
        // other host the event is ignored.
        if (getActivity() != null && getActivity() instanceof OnNextQuizListener) {
            OnNextQuizListener listener = (OnNextQuizListener) getActivity();
            // The card and subtitle fill the toolbar and fab slots. QuizActivity does not use them
            // and just shows the next screen.
            listener.onNextClicked(mBinding.card, mBinding.subtitle);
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
        // The host is told only on the first view of this instance.
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            firstLoad = false;
        }
    }
}

/*
 * Displays a single presbyopia question in a retained fragment. onCreate registers with the
 * default EventBus and builds a QuizPresbyopiaViewModel from saved state or from the Quiz in the
 * arguments; onCreateView inflates the data-binding layout and binds that model with a new
 * DashboardDetailModel session. Any posted Status makes onNextQuizClicked give the binding's close
 * and next buttons to the host's OnNextQuizListener. onDestroy undoes the registration, clears the
 * session and unbinds.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.presbyopia;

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
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.QuizBaseBinding;
import com.prinotro.angleeyes.model.Status;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted.QuizNearsightedDiseaseFragment.OnNextQuizListener;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.presbyopia.quiz.QuizPresbyopiaViewModel;
import com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one presbyopia question passed in through newInstance and forwards Status events to the
 * hosting activity.
 */
public class QuizPresbyopiaDiseaseFragment extends BaseFragment {

    private static final String TAG = QuizPresbyopiaDiseaseFragment.class.getName();

    /// DATA
    private QuizPresbyopiaViewModel mQuizViewModel;
    /**
     * Recreated in each onCreateView from the current activity, whereas mQuizViewModel persists
     * across view recreation.
     */
    private DashboardDetailModel mSessionViewModel;

    /**
     * Set in onCreateView; onNextQuizClicked reads its buttons, so a view must exist before any
     * Status event.
     */
    private QuizBaseBinding mBinding;

    /// EVENT BUS
    private EventBus mEventBus;


    @Override protected int getLayoutId() {
        return R.layout.fragment_quiz_presbyopia_disease;
    }

    /// LIFE CYCLE
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps this object over a configuration change and skips onCreate and
        // onDestroy, so the registration and mQuizViewModel carry over.
        setRetainInstance(true);

        // Registered until onDestroy; a replaced question is destroyed, so only the question on
        // screen hears Next.
        mEventBus = EventBus.getDefault();
        // EventBus throws on a second register of the same subscriber, so this stays in onCreate,
        // run once per retained instance.
        mEventBus.register(this);

        // Saved state wins over the arguments.
        Bundle arguments = getArguments();
        // Example: when the system re-creates the fragment, the QUIZ_VM saved by
        // onSaveInstanceState is found and that model wins over a new one from QUIZ.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_VM")) {
            mQuizViewModel = savedInstanceState.getParcelable("QUIZ_VM");
        } else if (arguments != null) {
            // With no saved state and no arguments, mQuizViewModel is left null and a null model
            // is bound.
            Quiz quiz = arguments.getParcelable("QUIZ");
            mQuizViewModel = new QuizPresbyopiaViewModel(quiz);
        }
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the container attaches the returned root.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_presbyopia_disease, container, false);

        mSessionViewModel = new DashboardDetailModel(activity);

        // The one mQuizViewModel instance is bound to each new view, so its state survives view
        // recreation.
        mBinding.setQuestionModel(mQuizViewModel);
        mBinding.setSession(mSessionViewModel);

        return mBinding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // One-time setup on the first view creation
        if (firstLoad) {
            // firstLoad turns false at the end of this block, so the host is notified and loadData
            // runs once per instance.
            activity.onFragmentViewCreated();

            loadData();

            firstLoad = false;
        }
    }

    @Override public void onDestroy() {
        // Only final removal reaches this, as a retained instance skips it on rotation.
        super.onDestroy();

        mEventBus.unregister(this);

        // Clears just the session from the latest onCreateView.
        mSessionViewModel.clear();

        mBinding.unbind();
    }

    /// TEXT VIEW LISTENER
    @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }

    /// Event bus related methods
    @Subscribe
    public void onNextQuizClicked(Status status) {
        // A host without OnNextQuizListener drops the event.
        if (getActivity() != null && getActivity() instanceof OnNextQuizListener) {
            OnNextQuizListener listener = (OnNextQuizListener) getActivity();
            // The host receives this question binding's close and next button views.
            listener.onNextClicked(mBinding.closeButton, mBinding.nextButton);
        }
    }

    /// INSTANCE STATE SAVE
    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the QUIZ_VM key that onCreate looks for first.
        outState.putParcelable("QUIZ_VM", mQuizViewModel);

        super.onSaveInstanceState(outState);
    }

    /**
     * The quiz travels in the arguments bundle, which the system restores when it re-creates the
     * fragment.
     */
    public static QuizPresbyopiaDiseaseFragment newInstance(Quiz quiz) {
        // Made through the no-argument constructor so the system can re-create it and restore the
        // arguments.
        QuizPresbyopiaDiseaseFragment fragment = new QuizPresbyopiaDiseaseFragment();
        Bundle args = new Bundle();
        args.putParcelable("QUIZ", quiz);
        fragment.setArguments(args);

        return fragment;
    }
}

/*
 * Displays one eye-check question and relays the Next event to the host. The question arrives as a
 * Parcelable argument and becomes a QuizEyeCheckViewModel in onCreate, unless one is restored from
 * saved state. onCreateView binds that model to the layout together with a fresh
 * ProgressViewModel. The fragment listens on the default EventBus from onCreate to onDestroy. A
 * Status event makes it pass its top panel and subtitle views to the activity when that activity
 * implements OnNextQuizListener.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyeCheckAsHospital;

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
import com.prinotro.angleeyes.binding.QuizEyeCheckBinding;
import com.prinotro.angleeyes.model.Status;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted.QuizNearsightedDiseaseFragment.OnNextQuizListener;
import com.prinotro.angleeyes.note.QuizEyeCheckSettings;
import com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel;
import com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one eye-check question passed in through newInstance and hands Next (a Status event) on to
 * the hosting activity.
 */
public class QuizEyeCheckFragment extends BaseFragment {

    private QuizEyeCheckBinding mBinding;
    private EventBus mEventBus;
    /**
     * Built in onCreate and saved under "QUIZ_VM". It stays null when there is neither saved state
     * nor an arguments Bundle, and the binding then receives null.
     */
    private QuizEyeCheckViewModel mQuizViewModel;
    /**
     * Replaced each time the view is created; the one held at onDestroy is cleared there.
     */
    private ProgressViewModel mSessionViewModel;

    /**
     * The question travels in the arguments Bundle under "QUIZ", which the framework keeps when it
     * re-creates the fragment; onCreate reads it back by that key.
     */
    public static QuizEyeCheckFragment newInstance(QuizEyeCheckSettings quiz) {
        QuizEyeCheckFragment fragment = new QuizEyeCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("QUIZ", quiz);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_eyecheck;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate and onDestroy run once per fragment across
        // configuration changes, so the bus registration and the quiz view model outlive
        // re-creation of the view.
        setRetainInstance(true);
        mEventBus = EventBus.getDefault();
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice while still registered.
        mEventBus.register(this);

        // Saved state wins over the arguments.
        Bundle bundle = getArguments();
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_VM")) {
            mQuizViewModel = savedInstanceState.getParcelable("QUIZ_VM");
        } else if (bundle != null) {
            // Reads back what newInstance stored under the same key; a missing key gives null,
            // which is passed to the view model unchanged.
            QuizEyeCheckSettings quiz = bundle.getParcelable("QUIZ");
            mQuizViewModel = new QuizEyeCheckViewModel(quiz);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated here directly, so the id must match the one getLayoutId returns.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_eyecheck, container, false);

        mSessionViewModel = new ProgressViewModel(activity);

        mBinding.setViewModel(mQuizViewModel);
        mBinding.setSession(mSessionViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        // One-time setup on the first view creation
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            firstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister first so no Status event reaches this fragment after the models below are
        // torn down.
        mEventBus.unregister(this);
        // Both fields are assigned only in onCreateView, so this requires that the view was
        // created at least once before the fragment is destroyed.
        mSessionViewModel.clear();
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Subscribe
    public void onNextQuizClicked(Status status) {
        // Nothing happens when the fragment is detached or the host activity does not implement
        // OnNextQuizListener.
        if (getActivity() != null && getActivity() instanceof OnNextQuizListener) {
            OnNextQuizListener listener = (OnNextQuizListener) getActivity();
            // Every registered instance receives each Status posted on the default bus, so each
            // live question fragment calls the listener with its own views.
            listener.onNextClicked(mBinding.topPanel, mBinding.subtitleText);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the current view model so that onCreate restores it instead of building a new one
        // from the arguments.
        outState.putParcelable("QUIZ_VM", mQuizViewModel);
        super.onSaveInstanceState(outState);
    }
}

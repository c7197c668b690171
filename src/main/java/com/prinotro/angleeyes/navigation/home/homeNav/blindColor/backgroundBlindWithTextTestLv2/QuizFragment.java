/*
 * Shows one quiz question taken from a Quiz passed as a Parcelable argument. The question is
 * wrapped in a QuizChoice and bound to the layout alongside a CardDetailModel, and the quiz theme
 * sets the root background colour. The fragment stays registered on the default EventBus from
 * onCreate to onDestroy. Whenever a Status event arrives, it hands the fourth choice's root view
 * and the next-text view to the host activity, if that activity implements OnNextQuizListener. A
 * model saved under "QUIZ_VM" takes precedence over the arguments when the fragment is created
 * again.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.backgroundBlindWithTextTestLv2;

import android.graphics.Color;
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
import com.prinotro.angleeyes.binding.QuizBinding;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.model.Status;
import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;
import com.prinotro.angleeyes.ui.quiz2.QuizChoice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuizFragment extends BaseFragment {

    private static final String TAG = QuizFragment.class.getName();

    private QuizBinding mBinding;
    private EventBus mEventBus;
    private QuizChoice mQuizViewModel;
    /**
     * Built per view creation and cleared in onDestroy.
     */
    private CardDetailModel mSessionViewModel;


    /**
     * The "QUIZ" key written here is the one onCreate reads when no saved model exists.
     */
    public static QuizFragment newInstance(Quiz data) {
        QuizFragment frgment = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("QUIZ", data);
        frgment.setArguments(bundle);
        return frgment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_lv2;
    }

    @Override
    protected void setupTitle() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        mEventBus = EventBus.getDefault();
        // Registration happens once per instance; because the instance is retained, onCreate and
        // onDestroy do not rerun on a configuration change, so it stays subscribed across
        // rotations.
        mEventBus.register(this);

        Bundle bundle = getArguments();
        // Saved state wins over arguments, so a restored QuizChoice keeps its progress instead of
        // being rebuilt from the original Quiz.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_VM")) {
            mQuizViewModel = savedInstanceState.getParcelable("QUIZ_VM");
        } else if (bundle != null) {
            Quiz data = bundle.getParcelable("QUIZ");
            mQuizViewModel = new QuizChoice(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_quiz_lv2, container, false);

        mSessionViewModel = new CardDetailModel(activity);

        mBinding.setQuiz(mQuizViewModel);
        mBinding.setSession(mSessionViewModel);
        // Color.parseColor takes strings such as "#FF0000" (opaque red) or "#80FF0000"
        // (half-transparent red). It throws IllegalArgumentException for an unknown format.
        mBinding.getRoot().setBackgroundColor(Color.parseColor(mQuizViewModel.getTheme().getBackground().getColor()));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering first means later Status events no longer reach onNextQuizClicked once the
        // session model is cleared and the binding released.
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
        if (getActivity() != null && getActivity() instanceof OnNextQuizListener) {
            OnNextQuizListener listener = (OnNextQuizListener) getActivity();
            // mBinding refers to the most recently created view, so the listener receives the
            // views currently on screen.
            listener.onNextClicked(mBinding.choice4Layout.getRoot(), mBinding.nextText);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("QUIZ_VM", mQuizViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        // initViews(view) runs on every view creation, while loadData and the no-argument
        // initViews run only while firstLoad is set.
        initViews(view);
        // One-time setup on the first view creation
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            initViews();
            firstLoad = false;
        }
    }

    public interface OnQuizNextListener {
        void onNextRequested(View toolbar, View fab);
    }
}

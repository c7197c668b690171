/*
 * Shows one quiz question through data binding and passes a "next" event from the event bus on to
 * the host activity. A new instance gets its Quiz from the "QUIZ" argument set by newInstance, and
 * onCreate wraps it in a DiseaseItem unless a saved "QUIZ_VM" model exists, which takes
 * precedence. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so it receives Status events for its whole lifetime. On each such event, a host
 * activity that implements OnNextQuizListener is handed two views from the current binding.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted;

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
import com.prinotro.angleeyes.binding.QuizContentBaseBinding;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.model.Status;
import com.prinotro.angleeyes.ui.disease.quiz.DiseaseItem;
import com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuizNearsightedDiseaseFragment extends BaseFragment {

    private static final String TAG = QuizNearsightedDiseaseFragment.class.getName();

    /// INTERFACE BETWEEN QUIZ FRAGMENT AND QUIZ CONTAINER
    public interface OnNextQuizListener {
        /**
         * Called with the question layout's image and divider views, in that order.
         */
        void onNextClicked(View toolbar, View fab);
    }

    /// DATA
    private DiseaseItem mQuizViewModel;
    private LoadingViewModel mSessionViewModel;

    private QuizContentBaseBinding mBinding;

    /// EVENT BUS
    private EventBus mEventBus;


    @Override protected int getLayoutId() {
        return R.layout.fragment_quiz_nearsighted_disease;
    }

    /// LIFE CYCLE
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is not destroyed on rotation, so onCreate and onDestroy run once per
        // fragment while views come and go.
        setRetainInstance(true);

        // Register Event Bus
        mEventBus = EventBus.getDefault();
        // Paired with unregister in onDestroy; registering twice on the same bus would throw,
        // which the once-only onCreate avoids.
        mEventBus.register(this);

        // The Retained Fragment recreated after rotation. Try to recreate data from saved bundle
        // or recreate data from received arguments
        Bundle arguments = getArguments();
        // The saved model wins over the arguments; if neither exists, mQuizViewModel stays null
        // and the layout is bound to null.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_VM")) {
            mQuizViewModel = savedInstanceState.getParcelable("QUIZ_VM");
        } else if (arguments != null) {
            Quiz quiz = arguments.getParcelable("QUIZ");
            // The Quiz comes from the arguments written by newInstance.
            mQuizViewModel = new DiseaseItem(quiz);
        }
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater,
                                                                 R.layout.fragment_quiz_nearsighted_disease,
                                                                 container, false);

        // Recreated with each view, while the quiz model is kept by the retained instance.
        mSessionViewModel = new LoadingViewModel(activity);

        mBinding.setContentModel(mQuizViewModel);
        mBinding.setSession(mSessionViewModel);

        return mBinding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // One-time setup on the first view creation
        if (firstLoad) {
            activity.onFragmentViewCreated();

            loadData();

            firstLoad = false;
        }
    }



    /**
     * Releases the bus registration, the session model and the binding together, once the fragment
     * itself ends.
     */
    @Override public void onDestroy() {

        super.onDestroy();

        // Unregister event bus
        mEventBus.unregister(this);

        // Release view model resources
        mSessionViewModel.clear();

        // Unbind
        mBinding.unbind();
    }

    @Override protected void setupTitle() {

    }

    @Override protected void loadData() {

    }

    /// TEXT VIEW LISTENER
    @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }

    /// Event bus related methods
    @Subscribe
    public void onNextQuizClicked(Status status) {

        // Get OnNextQuizListener from the hosting activity
        if (getActivity() != null && getActivity() instanceof OnNextQuizListener) {
            // The Status value is never read; any posted Status triggers the callback, and without
            // a host implementing the interface the event is ignored.
            OnNextQuizListener listener = (OnNextQuizListener) getActivity();
            // The image and divider fill the toolbar and fab parameters of the listener.
            listener.onNextClicked(mBinding.image, mBinding.divider);
        }
    }


    /// INSTANCE STATE SAVE
    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the key that onCreate checks first, so a restored fragment keeps its model
        // instead of rebuilding it from arguments.
        outState.putParcelable("QUIZ_VM", mQuizViewModel);

        super.onSaveInstanceState(outState);
    }

    /**
     * Stores the quiz in the arguments under "QUIZ", which onCreate reads when no saved model
     * exists.
     */
    public static QuizNearsightedDiseaseFragment newInstance(Quiz quiz) {
        QuizNearsightedDiseaseFragment fragment = new QuizNearsightedDiseaseFragment();
        Bundle args = new Bundle();
        args.putParcelable("QUIZ", quiz);
        fragment.setArguments(args);

        return fragment;
    }
}

/*
 * Inflates the app's data-bound layouts through their generated binding classes and checks that
 * models reach the views and that clicks reach the host. TestQuizHostActivity stands in for a quiz
 * host, so its package-private counters can be set and read directly. The last test checks the
 * binder mapper's tag check on a layout root.
 */
package com.prinotro.angleeyes.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ViewBinderMapper;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.disease.quiz.DiseaseItem;
import com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private TestQuizHostActivity host;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // setup() takes the activity through to resumed, so the inflater gets a themed context
        // with the app's resources.
        host = Robolectric.buildActivity(TestQuizHostActivity.class).setup().get();
        inflater = LayoutInflater.from(host);
    }

    @Test
    public void everyBoundLayoutYieldsItsBindingWithItsRowsBound() throws Exception {
        int layouts = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            // Only layout names matching this pattern are counted; every other R.layout entry is
            // skipped.
            if (!name.matches("activity_quiz_.*|choice.*|fragment_dashboard_.*|fragment_quiz_.*|fragment_eyes_excercise_intro|fragment_language|item_language")) {
                continue;
            }
            // A null parent with attach set to false inflates each layout on its own. A null
            // binding would mean the layout has no data-binding form.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null), null, false);
            assertNotNull(name, binding);
            // Evaluates every binding expression with no models set, so each layout's expressions
            // must cope with null variables.
            binding.executePendingBindings();
            layouts++;
        }
        // The count pins down the set of matched layouts: adding or removing one changes it, and
        // the test fails here until the number is updated.
        assertEquals(52, layouts);

        QuizLocalDiseaseBindingImpl quiz = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_nearsighted_disease, null, false);
        assertTrue(quiz.firstChoice instanceof ChoiceDiseaseBinding);
        assertTrue(quiz.secondChoice instanceof ChoiceDiseaseBinding);
        // findBinding on the root returns this same binding object, so the root stays linked to
        // it.
        assertSame(quiz, DataBindingUtil.findBinding(quiz.getRoot()));
        QuizEyeCheckBinding eyeCheck = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_eyecheck, null, false);
        assertTrue(eyeCheck.fourthChoice instanceof QuizEyeCheckItemBindingImpl);
        // Each included row has its own binding object.
        assertTrue(eyeCheck.firstChoice != eyeCheck.thirdChoice);
    }

    @Test
    public void modelsReachTheirViewsAndAClickedRowRecolours() throws Exception {
        QuizLocalDiseaseBindingImpl binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_nearsighted_disease, null, false);
        // The answer is No and the type is nearsighted, so clicking the second row counts as a
        // right answer.
        DiseaseItem question = new DiseaseItem(new Quiz(new JSONObject(
                "{\"choices\": [\"Yes\", \"No\"], \"answer\": \"No\","
                        + " \"option\": {\"labelText\": \"Do far things look blurred?\", \"hintText\": \"Look out of a window\"}}"), "nearsighted"));
        LoadingViewModel session = new LoadingViewModel(host);
        binding.setContentModel(question);
        binding.setSession(session);
        binding.executePendingBindings();

        TextView yes = binding.firstChoice.label;
        TextView no = binding.secondChoice.label;
        TextView next = binding.subtitle;
        assertEquals("Do far things look blurred?", binding.label.getText().toString());
        assertEquals("Yes", yes.getText().toString());
        assertEquals("No", no.getText().toString());
        // Question 1 of 3 comes from the host's default counters, read through the session model.
        assertEquals("Question 1 of 3", binding.caption.getText().toString());
        assertEquals("Next", next.getText().toString());
        assertFalse(next.isEnabled());
        assertEquals(View.GONE, binding.title.getVisibility());

        // The session changes: the screen shows it once the bindings run.
        host.questionNumber = 3;
        // The session is observable, so this call marks the bound texts as stale. Without it,
        // executePendingBindings would leave the old texts in place.
        session.notifyChange();
        binding.executePendingBindings();
        assertEquals("Question 3 of 3", binding.caption.getText().toString());
        assertEquals("See the result", next.getText().toString());

        // A click on a row picks its choice: the host hears of it, the row recolours and every row
        // is disabled, Next opens and the result label shows.
        no.performClick();
        binding.executePendingBindings();
        // Both counters are 1: one answer was given, and it matched the quiz's answer.
        assertEquals(1, host.answers);
        assertEquals(1, host.score);
        // Colours are read from resources, so the test follows any change to their values.
        int selected = ContextCompat.getColor(host, R.color.quiz_choice_selected);
        int plain = ContextCompat.getColor(host, R.color.quiz_choice);
        assertEquals(selected, ((CardView) no.getParent()).getCardBackgroundColor().getDefaultColor());
        assertEquals(plain, ((CardView) yes.getParent()).getCardBackgroundColor().getDefaultColor());
        // Both rows turn off after one pick, so a second click cannot be counted.
        assertFalse(yes.isEnabled());
        assertFalse(no.isEnabled());
        assertTrue(next.isEnabled());
        assertEquals(View.VISIBLE, binding.title.getVisibility());
        assertEquals("Your answer: No", binding.title.getText().toString());
    }

    @Test
    public void aRootWithAWrongTagIsRefused() {
        View row = inflater.inflate(R.layout.choice1, null, false);
        // The tag names choice2 while the layout id is choice1, so the mapper sees a mismatch.
        row.setTag("layout/choice2_0");
        try {
            new ViewBinderMapper().getDataBinder(null, row, R.layout.choice1);
            fail();
        } catch (IllegalArgumentException expected) {
            // The message names the expected layout, choice1.
            assertTrue(expected.getMessage().contains("choice1"));
        }
    }
}

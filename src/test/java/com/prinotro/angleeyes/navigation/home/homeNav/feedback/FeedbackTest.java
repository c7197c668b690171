/*
 * Drives the feedback screen under Robolectric by filling the subject and message fields, clicking
 * send, and inspecting the intent the activity started. That intent must be a chooser wrapping an
 * ACTION_SEND intent addressed to the feedback mailbox. The typed subject must be passed
 * unchanged, and the typed message must sit at the end of the body after a newline.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.prinotro.angleeyes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackSendsAnEmailChooserWithTheSubjectAndMessage() {
        FeedbackFuncActivity activity = Robolectric.buildActivity(FeedbackFuncActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtSubject)).setText("Blue light");
        ((EditText) activity.findViewById(R.id.edtMessage)).setText("The filter is great");
        activity.findViewById(R.id.btnSend).performClick();

        // getNextStartedActivity takes the oldest recorded start off Robolectric's queue, so the
        // click above must have started exactly this chooser first.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Blue light", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the tail is checked, so the body may carry other text before the message, as long
        // as a newline comes right before it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nThe filter is great"));
    }
}

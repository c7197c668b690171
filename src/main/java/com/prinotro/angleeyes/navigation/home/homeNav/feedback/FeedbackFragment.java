/*
 * Feedback form that sends a mail through the system chooser. The Attach button launches an image
 * picker with request code 310, and onActivityResult keeps the picked URI in attachmentUri; the
 * Send button reads subject and message, adds that URI when present, and prefixes the body with
 * device manufacturer, model and device id. Any failure while building or starting the send intent
 * is reported in a toast instead of propagating.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.base.BaseFragment;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    EditText subjectEdit;
    EditText messageEdit;
    Button attachmentButton;
    Button sendButton;
    /**
     * Null until a pick succeeds; later sends keep reusing the last picked image, since nothing
     * resets it.
     */
    Uri attachmentUri = null;

    String subject, message, attachmentPath;
    int attachmentColumnIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_eyes_feedback_func));
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    void bindViews() {
        subjectEdit = activity.findViewById(R.id.edtSubject);
        messageEdit = activity.findViewById(R.id.edtMessage);

        attachmentButton = activity.findViewById(R.id.btnAttachment);
        sendButton = activity.findViewById(R.id.btnSend);

        sendButton.setOnClickListener(this::onClick);
        attachmentButton.setOnClickListener(this::onClick);
    }

    public void openAttachmentPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("return-data", true);
        // Request code 310 must match the check in onActivityResult, which is where the picked URI
        // arrives.
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 310);
    }

    public void sendEmail() {

        try {
            subject = subjectEdit.getText().toString();
            message = messageEdit.getText().toString();

            Intent SendIntent = new Intent(Intent.ACTION_SEND);

            SendIntent.setType("plain/text");
            SendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            SendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            if (attachmentUri != null) {
                SendIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                // Lets the receiving mail app read the content URI, which it would otherwise have
                // no permission to open.
                SendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Example: maker M, model X1 and message Hi give the lines "M-X1", "Emei:" followed by
            // the device id, the tv_content label with a colon, then "Hi".
            String content = CommonUtils.getDeviceManufacturer() + "-" + CommonUtils.getDeviceModel() + "\nEmei:" + CommonUtils.getDeviceId(activity) + "\n"+getString(R.string.tv_content)+": \n" + message;

            SendIntent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(SendIntent, "Sending email..."));

        } catch (Throwable exp) {
            Toast.makeText(activity, "Request failed try again: " + exp.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 310) {
            // A cancelled or failed pick leaves any earlier attachmentUri in place.
            if (resultCode == Activity.RESULT_OK) {
                // The picked content URI is sent as it is; the mail app is allowed to read it.
                attachmentUri = data.getData();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        // The activity notification, loadData and initViews, which binds fields and click
        // listeners, run only for the first view of this instance.
        if (firstLoad) {
            activity.onFragmentViewCreated();

            loadData();
            initViews();
            firstLoad = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two buttons fall through without action.
        switch (v.getId()) {
            case R.id.btnAttachment:
                openAttachmentPicker();
                break;

            case R.id.btnSend:
                sendEmail();

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows a dialog that records microphone audio to a file and plays it back, with a title and file
 * name taken from a JSON command in the bundle. onCreate inflates the layout, adds a row with a
 * record button and a play button, wires the close and save buttons, and then loads the command.
 * Each custom button switches between start and stop on every click, driving the recorder or
 * player held in the dialog's fields. onStop releases whichever of the two is still held. The file
 * path is static, so it is shared by every instance of this dialog.
 */
package com.prinotro.angleeyes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.AuthState;
import com.google.gson.Gson;

import java.io.IOException;

public class AudioRecorderDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Host activity, used as the context for the added buttons and finished when save is clicked.
     */
    private Activity activity;

    private LinearLayout llParent;

    private Button btnClose, btnSave;
    private TextView tvVoiceTitle;

    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Stays null until loadVoiceCommand parses a command; recording and playback both use this
     * path.
     */
    private static String fileName = null;

    private RecordButton recordButton = null;
    private MediaRecorder recorder = null;

    private PlayButton playButton = null;
    private MediaPlayer player = null;
    /**
     * Held from the constructor until onCreate passes it to loadVoiceCommand.
     */
    private Bundle bundle = null;

    public AudioRecorderDialog(Activity activity, Bundle bundle) {
        super(activity);
        this.activity = activity;
        this.bundle = bundle;
    }


    private void togglePlayback(boolean start) {
        if (start) startPlayback();
        else stopPlayback();
    }

    private void toggleRecording(boolean start) {
        if (start) startRecording();
        else stopRecording();
    }

    private void startPlayback() {
        player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
        }
    }

    private void startRecording() {
        recorder = new MediaRecorder();
        // The setters run in the order MediaRecorder requires before prepare: source, then format,
        // then the output file and encoder. The output is a 3GP container with AMR narrowband
        // audio.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(fileName);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            // An unprepared recorder cannot start; it is released, so the stop click finds none.
            recorder.release();
            recorder = null;
            return;
        }

        recorder.start();
    }

    private void stopPlayback() {
        player.release();
        player = null;
    }

    private void stopRecording() {
        // Covers the case where prepare failed and startRecording already released and cleared the
        // recorder.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
        }
        recorder = null;
    }


    class RecordButton extends AppCompatButton {
        /**
         * True means the next click starts recording. The first click calls toggleRecording(true),
         * shows "Stop recording" and flips the flag to false, so the second click stops.
         */
        boolean isRecording = true;
        OnClickListener clicker = view -> {
            toggleRecording(isRecording);
            setText(isRecording ? "Stop recording" : "Start recording");
            isRecording = !isRecording;
        };

        public RecordButton(Context ctx) {
            super(ctx);
            setText("Start recording");
            setOnClickListener(clicker);
        }
    }

    class PlayButton extends AppCompatButton {
        /**
         * Uses the same start-on-true scheme as RecordButton, but drives playback instead.
         */
        boolean isPlaying = true;
        OnClickListener clicker = view -> {
            togglePlayback(isPlaying);
            setText(isPlaying ? "Stop playing" : "Start playing");
            isPlaying = !isPlaying;
        };

        public PlayButton(Context ctx) {
            super(ctx);
            setText("Start playing");
            setOnClickListener(clicker);
        }
    }

    void loadVoiceCommand(Bundle bundle) {
        // Only a non-empty JSON string is parsed, and any parse error is swallowed, leaving the
        // title and file name as they were. tvVoiceTitle must already be found, which onCreate
        // ensures by calling this last.
        if (bundle != null && bundle.getString("EditVoiceCommandPopup.Bundle") != null && bundle.getString("EditVoiceCommandPopup.Bundle").length() > 0) {
            try {
                AuthState command = new Gson().fromJson(bundle.getString("EditVoiceCommandPopup.Bundle"), AuthState.class);
                if (command != null) {
                    tvVoiceTitle.setText(command.name);
                    fileName = command.getFileName();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Save closes the dialog and finishes the host activity, and close only dismisses; every
        // click ends in a dismiss, whichever view it came from.
        switch (view.getId()) {
            case R.id.btnSave: {
                dismiss();
                activity.finish();
            }
            break;
            case R.id.btnClose: {
                dismiss();
            }
            break;
            default:
                break;
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_edit_voice_command);
        llParent = findViewById(R.id.llParent);
        final LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        recordButton = new RecordButton(activity);
        // Each button gets zero width and weight 1, so record and play split the row evenly.
        ll.addView(recordButton, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        playButton = new PlayButton(activity);
        ll.addView(playButton, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        llParent.addView(ll);

        tvVoiceTitle = findViewById(R.id.tvVoiceTitle);
        btnClose = findViewById(R.id.btnClose);
        btnSave = findViewById(R.id.btnSave);

        btnClose.setOnClickListener(this::onClick);
        btnSave.setOnClickListener(this::onClick);

        loadVoiceCommand(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing here frees the microphone and the player when the dialog stops, even if stop
        // was never pressed.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        if (player != null) {
            player.release();
            player = null;
        }
    }
}

/*
 * Lists voice commands and lets the user open an AudioRecorderDialog or play an entry's file.
 * initViews fills the list with two sample AuthState entries and binds them to
 * VoiceCommandAdapter. Row taps and edit clicks take the same steps: set loggedIn on the item,
 * serialize it with Gson and show the dialog at full width. Play clicks set loggedIn and start a
 * fresh MediaPlayer on the item's file name. initViews also builds the static cache path and
 * requests RECORD_AUDIO, which onRequestPermissionsResult keeps requesting while it is refused.
 * onStop releases any recorder and player.
 */
package com.prinotro.angleeyes.navigation.setting.device.voice;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.adapter.VoiceCommandAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.dialog.AudioRecorderDialog;
import com.prinotro.angleeyes.note.AuthState;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class VoiceCommandFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerView reVoiceCommand;

    private VoiceCommandAdapter adapter;

    private LinearLayout llParent;

    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Static, so it is shared by all instances. It is null until initViews builds it from the
     * external cache directory.
     */
    private static String fileName = null;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    // Requesting permission to RECORD_AUDIO
    private boolean permissionToRecordAccepted = false;
    private String[] permissions = { Manifest.permission.RECORD_AUDIO };

    private MediaRecorder recorder = null;

    private MediaPlayer player = null;

    /**
     * Shared with the adapter. onItemClick and the listener read entries back by position through
     * adapter.getList().
     */
    private ArrayList<AuthState> mVoiceCommandList = new ArrayList<>();


    /**
     * The parameter shadows the static fileName, so playback uses the item's own file, not the
     * cache path built in initViews.
     */
    private void togglePlayback(boolean isChecked, String fileName) {
        if (isChecked) {
            startPlayback(fileName);
        } else {
            stopPlayback();
        }
    }

    /**
     * Each call releases the previous player and builds a new MediaPlayer. On IOException it is
     * only logged, and the unprepared player stays assigned until the next play or onStop
     * releases it.
     */
    private void startPlayback(String fileName) {
        if (player != null) {
            stopPlayback();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
        }
    }

    /**
     * Expects a non-null player; startPlayback checks before calling it. Nulling the field lets
     * onStop and the next startPlayback skip the release.
     */
    private void stopPlayback() {
        player.release();
        player = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_command;
    }


    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_voice_change));
    }

    @Override
    protected void initViews() {
        reVoiceCommand = activity.findViewById(R.id.reVoiceList);
        // Two fixed sample entries. Because the list is a field, each initViews call appends both
        // of them again.
        AuthState firstCommand = new AuthState();
        firstCommand.name = ("AAA1");

        AuthState secondCommand = new AuthState();
        secondCommand.name = ("BBB2");

        mVoiceCommandList.add(firstCommand);
        mVoiceCommandList.add(secondCommand);

        adapter = new VoiceCommandAdapter(activity);
        adapter.setList(mVoiceCommandList);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setListener(new VoiceCommandAdapter.VoiceCommandListener() {
            @Override
            public void onEditClick(Object item, int position) {
                AuthState itemAtPosition = (AuthState) item;
                // Sets loggedIn both on the clicked item and on the entry at that position in the
                // adapter's list, which covers the case where the adapter passes a different
                // object.
                itemAtPosition.loggedIn = true;

                AuthState oldItem = adapter.getList().get(position);
                oldItem.loggedIn = true;
                Bundle bundle = new Bundle();
                // The dialog gets a JSON snapshot of the item under this key, not the object
                // itself.
                bundle.putString("EditVoiceCommandPopup.Bundle", new Gson().toJson(item));
                Dialog dialog = new AudioRecorderDialog(activity, bundle);
                dialog.show();

                // Applied after show(): full width, height wrapped to content, with the purple
                // button background.
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.drawable.bg_purple_btn);

            }

            @Override
            public void onPlayClick(Object item, int position) {
                AuthState itemAtPosition = (AuthState) item;
                itemAtPosition.loggedIn = true;

                AuthState oldItem = adapter.getList().get(position);
                oldItem.loggedIn = true;
                // loggedIn was just set to true, so togglePlayback always takes the startPlayback
                // branch here.
                VoiceCommandFragment.this.togglePlayback(itemAtPosition.loggedIn, itemAtPosition.getFileName());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        reVoiceCommand.setLayoutManager(layoutManager);
        reVoiceCommand.setAdapter(adapter);
        // Assigns the shared static path under the external cache directory, for example <cache
        // dir>/audiorecordtest.3gp. Playback in this class uses each item's file instead.
        fileName = activity.getExternalCacheDir().getAbsolutePath();
        fileName += "/audiorecordtest.3gp";
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_RECORD_AUDIO_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO_PERMISSION:
                // grantResults[0] is the result for the single RECORD_AUDIO entry in permissions.
                permissionToRecordAccepted  = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
        }
        // Runs for every request code. While the flag is false, the RECORD_AUDIO request is sent
        // again, so each refusal leads to another request.
        if (!permissionToRecordAccepted ) ActivityCompat.requestPermissions(activity, permissions, REQUEST_RECORD_AUDIO_PERMISSION);

    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }


    @Override
    public void onItemClick(Object item, int position) {
        // Same steps as onEditClick in the adapter listener: mark the item, serialize it and show
        // AudioRecorderDialog.
        if (item != null){
            AuthState itemAtPosition = (AuthState) item;
            itemAtPosition.loggedIn = true;

            AuthState oldItem = adapter.getList().get(position);
            oldItem.loggedIn = true;

            Bundle bundle = new Bundle();
            bundle.putString("EditVoiceCommandPopup.Bundle", new Gson().toJson(item));
            Dialog dialog = new AudioRecorderDialog(activity, bundle);
            dialog.show();

            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.drawable.bg_purple_btn);
        }


    }


    @Override
    public void onStop() {
        super.onStop();
        // Releases both media objects when the fragment stops, so playback ends once it leaves the
        // screen. Nulling them lets the next play build a fresh player.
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

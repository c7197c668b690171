/*
 * Robolectric tests of the settings screen: row 1 of the settings list opens device settings in
 * the same activity, with its own action bar title and an Up button back to the list. Device
 * settings hold the kid-tracking switch, which writes to AppPreferences, and a voice command list
 * whose rows open a dialog that records to the command's file and plays it back. clickRow lays a
 * list out before clicking because rows exist only after layout.
 */
package com.prinotro.angleeyes.navigation.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.note.AuthState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Activity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * A RecyclerView binds view holders only after measure and layout, so without these calls
     * findViewHolderForAdapterPosition returns null; 1000 by 2000 pixels leaves room for the rows
     * used here.
     */
    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs work the click posted to the main looper, such as a page change, before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first view in the dialog whose text contains the given text, ignoring case; with
     * no match, get(0) throws.
     */
    private static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void kidTrackingSettingStoresItsSwitch() {
        Activity activity = openSettings();
        // Row 1 opens the device settings page.
        clickRow(activity, R.id.reSetting, 1);
        Switch kidTracking = activity.findViewById(R.id.swKidTracking);
        // With fresh preferences the switch starts off.
        assertFalse(kidTracking.isChecked());

        // Each click flips the switch and writes the preference at once.
        kidTracking.performClick();
        assertTrue(AppPreferences.isFaceTrackingEnabled());
        kidTracking.performClick();
        assertFalse(AppPreferences.isFaceTrackingEnabled());
    }

    @Test
    public void deviceSettingsShowItsTitleInTheBarAndUpReturnsToSettings() {
        AppCompatActivity activity = (AppCompatActivity) openSettings();
        clickRow(activity, R.id.reSetting, 1);
        ActionBar bar = activity.getSupportActionBar();
        assertTrue(bar.isShowing());
        assertEquals(activity.getString(R.string.title_device_setting), bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up swaps the device settings page back for the settings list without finishing the
        // activity, so the device settings list is gone from the view tree.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.reSetting).isShown());
        assertNull(activity.findViewById(R.id.reDeviceSetting));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void voiceCommandRecordsToItsFileAndPlaysItBack() throws Exception {
        // RECORD_AUDIO is granted up front so the dialog can record without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is collected, so the test can count players and check each
        // one's state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity activity = openSettings();
        clickRow(activity, R.id.reSetting, 1);
        // Row 0 of device settings opens the voice command list.
        clickRow(activity, R.id.reDeviceSetting, 0);
        RecyclerView commands = activity.findViewById(R.id.reVoiceList);
        clickRow(activity, R.id.reVoiceList, 0);
        ViewGroup first = (ViewGroup) commands.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("AAA1", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("AAA1", ((TextView) dialog.findViewById(R.id.tvVoiceTitle)).getText().toString());
        // An AuthState with the same name yields the file path the dialog is expected to record
        // to.
        AuthState command = new AuthState();
        command.name = "AAA1";
        button(dialog, "Start recording").performClick();
        // The dialog's recorder is private, so it is read through reflection.
        Field recorderField = dialog.getClass().getDeclaredField("recorder");
        recorderField.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) recorderField.get(dialog);
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
        assertEquals(command.getFileName(), shadowRecorder.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        button(dialog, "Stop recording").performClick();
        // Stopping releases the recorder rather than only stopping it.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder.getState());

        // The shadow recorder writes no bytes; the player is told how long the recording is.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(command.getFileName()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        button(dialog, "Start playing").performClick();
        // One player exists, playing the recorded file.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(command.getFileName()), shadowOf(players.get(0)).getDataSource());

        dialog.findViewById(R.id.btnClose).performClick();
        // The row's play icon makes a new player for the same file.
        first.findViewById(R.id.imgPlay).performClick();
        assertEquals(2, players.size());
        assertEquals(DataSource.toDataSource(command.getFileName()), shadowOf(players.get(1)).getDataSource());
        // Playing again releases the player before.
        first.findViewById(R.id.imgPlay).performClick();
        assertEquals(3, players.size());
        // The earlier player ends in the END state, which MediaPlayer reaches on release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }
}

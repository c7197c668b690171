/*
 * Checks that the permission screen lists exactly the uses-permission names declared in the app
 * manifest, in the same order. The expected names come from a regex over the manifest file, read
 * from a path relative to the working directory. The shown names come from creating and binding a
 * view holder for every adapter position and reading its title.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void theScreenListsThePermissionsOfTheManifest() throws Exception {
        List<String> declared = new ArrayList<>();
        // Captures the name only when android:name is the first attribute after the tag. A
        // permission declared with another attribute first is not collected.
        Matcher m = Pattern.compile("<uses-permission\\s+android:name=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml"))));
        while (m.find()) {
            declared.add(m.group(1));
        }

        BaseActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Runs work posted during setup before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.rePers);
        RecyclerView.Adapter adapter = rows.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound by hand, so positions that a laid-out RecyclerView would
            // not attach are still read.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            shown.add(((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        // A List comparison, so order, count and duplicates must all match the manifest.
        assertEquals(declared, shown);
    }
}

/*
 * A bottom sheet offering two photo sources, taking a new photo or picking an existing one, each
 * reported through PhotoSourceListener. initViews wires both rows when the view is created.
 * Nothing here dismisses the sheet after a choice. setEvent must be called before either row is
 * tapped, because the handlers do not check event for null.
 */
package com.prinotro.angleeyes.customView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinotro.angleeyes.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SelectUploadPhotoBottomSheetFragment extends BottomSheetDialogFragment {
    public interface PhotoSourceListener {
        void onTakePhoto();

        void onPickPhoto();
    }

    private Activity mActivity;
    private TextView tvPickPhoto, tvTakePhoto;

    private PhotoSourceListener event;

    public SelectUploadPhotoBottomSheetFragment(Activity activity) {
        mActivity = activity;
    }

    void initViews(View v) {
        if (v != null) {
            tvTakePhoto = v.findViewById(R.id.tvTakePhoto);
            tvPickPhoto = v.findViewById(R.id.tvPickPhoto);

            // Each row maps to exactly one listener method, with no argument passed.
            tvTakePhoto.setOnClickListener(v1 -> event.onTakePhoto());

            tvPickPhoto.setOnClickListener(v1 -> event.onPickPhoto());
        }

    }

    public void setEvent(PhotoSourceListener event) {
        this.event = event;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the custom theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_select_upload_photo, container, false);
        initViews(v);
        return v;
    }
}

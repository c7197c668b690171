/*
 * A ViewGroup whose only child is a SurfaceView stretched to its full bounds. start hands that
 * surface to a CameraSource and passes the preview size and facing on to the GraphicOverlay.
 */
package com.prinotro.angleeyes.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Shows the camera's live picture on a surface. Once started, the overlay above it learns the
 * picture's size and facing; when the preview leaves the screen, the camera stops.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView mSurfaceView;
    private CameraSource mCameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        // Stored before start, so that even if start throws, detaching still stops this source.
        mCameraSource = cameraSource;
        cameraSource.start(mSurfaceView.getHolder());
        // Read only after start, once the camera has been opened and has chosen its preview size.
        Size size = cameraSource.getPreviewSize();
        overlay.setCameraInfo(size.getWidth(), size.getHeight(), cameraSource.getCameraFacing());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCameraSource != null) {
            mCameraSource.stop();
            // Nulled so that a second detach does not stop the same source again.
            mCameraSource = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mSurfaceView.layout(0, 0, right - left, bottom - top);
    }
}

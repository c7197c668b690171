/*
 * Stand-in for CameraSource of Play services vision (com.google.android.gms:play-services-vision,
 * not served here). The camera is a device that cannot be had here: while a source runs, each
 * picture the device shows it (showFaces: the faces in front of the camera, as a test tells them)
 * goes to its detector, in the requested preview size.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.face.Face;

import java.io.IOException;
import java.util.Arrays;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    /** The source the camera currently feeds, if any. */
    private static CameraSource running;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private Size previewSize = new Size(1024, 768);

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        running = this;
        return this;
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public int getCameraFacing() {
        return facing;
    }

    public Size getPreviewSize() {
        // Gives the requested size at once; the Play services CameraSource gives null until
        // started, then the supported size closest to the request.
        return previewSize;
    }

    /**
     * The device side: the camera takes a picture with these faces in it (picture pixels).
     *
     * @return false when no source runs, so nobody sees the picture
     */
    public static boolean showFaces(Face... faces) {
        CameraSource source = running;
        if (source == null) {
            return false;
        }
        source.detector.receiveFrame(new Frame(source.previewSize.getWidth(),
                source.previewSize.getHeight(), Arrays.asList(faces)));
        return true;
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewSize = new Size(width, height);
            return this;
        }

        public Builder setRequestedFps(float fps) {
            // Ignored here, as is the autofocus setting; the Play services CameraSource passes
            // both to the camera.
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}

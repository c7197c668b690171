/*
 * Stand-in for FaceDetector of Play services vision (com.google.android.gms:play-services-vision,
 * not served here). The faces of a picture come from the camera device (see CameraSource); this
 * keeps those at least the minimum size (a share of the picture width), only the largest one when
 * asked for the prominent face, and drops their landmarks unless landmarks are asked for.
 */
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.util.Collections;

public class FaceDetector extends Detector<Face> {
    public static final int NO_LANDMARKS = 0;
    public static final int ALL_LANDMARKS = 1;
    public static final int NO_CLASSIFICATIONS = 0;
    public static final int ALL_CLASSIFICATIONS = 1;
    public static final int FAST_MODE = 0;
    public static final int ACCURATE_MODE = 1;

    private int landmarkType = NO_LANDMARKS;
    private boolean prominentFaceOnly;
    private float minFaceSize = 0.1f;

    @Override
    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> faces = new SparseArray<>();
        Face largest = null;
        for (Face face : frame.getFaces()) {
            if (face.getWidth() < minFaceSize * frame.getMetadata().getWidth()) {
                continue;
            }
            if (landmarkType == NO_LANDMARKS) {
                face = new Face(face.getId(), face.getPosition(), face.getWidth(), face.getHeight(),
                        Collections.emptyList());
            }
            if (!prominentFaceOnly) {
                faces.put(face.getId(), face);
            } else if (largest == null || face.getWidth() > largest.getWidth()) {
                largest = face;
            }
        }
        if (largest != null) {
            faces.put(largest.getId(), largest);
        }
        return faces;
    }

    public static class Builder {
        private final FaceDetector detector = new FaceDetector();

        /**
         * The context is ignored here; Play services vision uses it to reach the detector's native
         * library.
         */
        public Builder(Context context) {
        }

        public Builder setLandmarkType(int landmarkType) {
            detector.landmarkType = landmarkType;
            return this;
        }

        /**
         * This setter, setTrackingEnabled and setMode keep nothing in this stub, while in Play
         * services vision they choose classification, stable face ids across pictures, and fast or
         * accurate detection.
         */
        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public Builder setProminentFaceOnly(boolean prominentFaceOnly) {
            detector.prominentFaceOnly = prominentFaceOnly;
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            detector.minFaceSize = minFaceSize;
            return this;
        }

        public FaceDetector build() {
            return detector;
        }
    }
}

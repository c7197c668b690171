/*
 * Stand-in for LargestFaceFocusingProcessor of Play services vision
 * (com.google.android.gms:play-services-vision, not served here): its one tracker follows the
 * largest face, and keeps following it while it is in the pictures; once it is gone, the next
 * largest face is taken.
 */
package com.google.android.gms.vision.face;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;

public class LargestFaceFocusingProcessor implements Detector.Processor<Face> {
    private static final int NONE = -1;

    private final Tracker<Face> tracker;
    private int focusId = NONE;

    private LargestFaceFocusingProcessor(Tracker<Face> tracker) {
        this.tracker = tracker;
    }

    @Override
    public void receiveDetections(Detector.Detections<Face> detections) {
        SparseArray<Face> faces = detections.getDetectedItems();
        Face face = faces.get(focusId);
        // Here the focus moves to the largest other face in the very picture the focused one is
        // missing from; Play services vision's focusing processor first reports it missing and
        // waits a gap of pictures.
        if (face == null) {
            for (int i = 0; i < faces.size(); i++) {
                if (face == null || faces.valueAt(i).getWidth() > face.getWidth()) {
                    face = faces.valueAt(i);
                }
            }
        }
        if (face == null) {
            if (focusId != NONE) {
                tracker.onMissing(detections);
            }
            return;
        }
        if (face.getId() != focusId) {
            if (focusId != NONE) {
                tracker.onDone();
            }
            focusId = face.getId();
            tracker.onNewItem(focusId, face);
        }
        tracker.onUpdate(detections, face);
    }

    @Override
    public void release() {
        if (focusId != NONE) {
            tracker.onDone();
            focusId = NONE;
        }
    }

    public static class Builder {
        private final Tracker<Face> tracker;

        public Builder(Detector<Face> detector, Tracker<Face> tracker) {
            this.tracker = tracker;
        }

        public LargestFaceFocusingProcessor build() {
            return new LargestFaceFocusingProcessor(tracker);
        }
    }
}

/*
 * Handles per-face detector callbacks. Each update frames the face on the overlay, measures the
 * pixel distance between the two eye landmarks and keeps the last five. The mean pixel distance
 * gives the distance from the screen as focal length × eye spacing ÷ pixel distance, and that
 * result is posted to the main thread. onMissing only clears the frame, while onDone also drops
 * the stored readings.
 */
package com.prinotro.angleeyes.face;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.prinotro.angleeyes.customView.GraphicOverlay;
import com.prinotro.angleeyes.distance.EyeDistances;
import com.prinotro.angleeyes.tracking.ListenerHub;
import com.prinotro.angleeyes.tracking.TrackingState;

import java.util.LinkedList;

/**
 * Follows the face the camera sees and turns it into its distance from the screen, in cm: the
 * nearer the face, the farther apart its eyes are in the picture. The eye distance is averaged over
 * the last readings. Each reading goes to ListenerHub (change code 1, a TrackingState) on the main
 * thread.
 */
public class FaceTracker extends Tracker<Face> {
    /**
     * Distance between the centres of a person's eyes, in cm.
     */
    private static final float EYE_DISTANCE_CM = 6.3f;
    /**
     * Focal length of a phone's front camera as a share of the picture width (a field of view of
     * about 60 degrees).
     */
    private static final float FOCAL_LENGTH_RATIO = 0.87f;
    private static final int AVERAGED_READINGS = 5;

    private final GraphicOverlay mOverlay;
    private final Handler mMainHandler;
    /**
     * Oldest first, and never longer than AVERAGED_READINGS after each update.
     */
    private final LinkedList<EyeDistances> mLastReadings = new LinkedList<>();

    public FaceTracker(GraphicOverlay overlay, Context context) {
        mOverlay = overlay;
        mMainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onUpdate(Detector.Detections<Face> detections, Face face) {
        mOverlay.setFace(face);
        PointF leftEye = null, rightEye = null;
        for (Landmark landmark : face.getLandmarks()) {
            if (landmark.getType() == Landmark.LEFT_EYE) {
                leftEye = landmark.getPosition();
            } else if (landmark.getType() == Landmark.RIGHT_EYE) {
                rightEye = landmark.getPosition();
            }
        }
        // Without both eyes there is no reading for this picture.
        if (leftEye == null || rightEye == null) {
            return;
        }
        // The focal length in pixels follows the current picture width: 0.87 × 640 gives 556.8 px.
        float focalLength = FOCAL_LENGTH_RATIO * detections.getFrameMetadata().getWidth();
        float eyeDistance = (float) Math.hypot(leftEye.x - rightEye.x, leftEye.y - rightEye.y);
        // The second value is this reading's own distance, but the average below uses only the eye
        // distances.
        mLastReadings.add(new EyeDistances(eyeDistance, focalLength * EYE_DISTANCE_CM / eyeDistance));
        if (mLastReadings.size() > AVERAGED_READINGS) {
            mLastReadings.removeFirst();
        }
        float sum = 0;
        for (EyeDistances reading : mLastReadings) {
            sum += reading.getEyeDistance();
        }
        final TrackingState state = new TrackingState();
        state.setCurrentAvgEyeDistance(sum / mLastReadings.size());
        // Equals focalLength × 6.3 ÷ average eye distance. Readings of 100, 110 and 90 px average
        // 100, which at 556.8 px gives about 35.1 cm.
        state.setDistToFace(focalLength * EYE_DISTANCE_CM * mLastReadings.size() / sum);
        // The state is posted rather than delivered here, so listeners run on the main thread.
        mMainHandler.post(() -> ListenerHub.getInstance().notifyListeners(1, state));
    }

    @Override
    public void onMissing(Detector.Detections<Face> detections) {
        mOverlay.setFace(null);
    }

    @Override
    public void onDone() {
        mOverlay.setFace(null);
        mLastReadings.clear();
    }
}

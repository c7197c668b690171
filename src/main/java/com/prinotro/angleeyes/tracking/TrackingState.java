/*
 * Mutable holder for tracking values. In this class, only the two distance setters and the
 * face-distance getter read or write its fields.
 */
package com.prinotro.angleeyes.tracking;

public class TrackingState {
    private float _currentAvgEyeDistance;
    private float _distToFace;

    private int _measurementsLeft;
    private float _measuredPositionWithoutMistake;
    private float _confidence;

    private float _processTimeForLastFrame;
    private float _eyesDistance;

    public float getDistToFace() {
        return _distToFace;
    }

    public void setCurrentAvgEyeDistance(final float currentAvgEyeDistance) {
        _currentAvgEyeDistance = currentAvgEyeDistance;
    }

    public void setDistToFace(final float distToFace) {
        _distToFace = distToFace;
    }
}

/*
 * Immutable pair of eye distance and device distance floats set at construction; only eye distance
 * has a getter.
 */
package com.prinotro.angleeyes.distance;

public class EyeDistances {

    private final float _eyeDistance;
    private final float _deviceDistance;

    public EyeDistances(final float eyeDistance, final float deviceDistance) {
        _eyeDistance = eyeDistance;
        _deviceDistance = deviceDistance;
    }

    public float getEyeDistance() {
        return _eyeDistance;
    }
}

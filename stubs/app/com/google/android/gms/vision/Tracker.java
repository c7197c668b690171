/*
 * Stand-in for Tracker of Play services vision (com.google.android.gms:play-services-vision, not
 * served here): follows one item over the camera pictures. A processor calls onNewItem when the
 * item first appears, onUpdate for each picture it is in, onMissing for a picture without it and
 * onDone when it is gone.
 */
package com.google.android.gms.vision;

public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}

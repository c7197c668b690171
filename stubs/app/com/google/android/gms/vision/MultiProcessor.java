/*
 * Stand-in for MultiProcessor of Play services vision (com.google.android.gms:play-services-vision,
 * not served here): one tracker, made by the factory, for each item found; an item missing from a
 * picture ends its tracker.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public class MultiProcessor<T> implements Detector.Processor<T> {
    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            Tracker<T> tracker = trackers.get(items.keyAt(i));
            if (tracker == null) {
                tracker = factory.create(items.valueAt(i));
                trackers.put(items.keyAt(i), tracker);
                tracker.onNewItem(items.keyAt(i), items.valueAt(i));
            }
            tracker.onUpdate(detections, items.valueAt(i));
        }
        // Here a tracker ends on the first picture without its item; in Play services vision it
        // gets onMissing and ends only after a gap of several pictures (setMaxGapFrames, three by
        // default).
        for (int i = trackers.size() - 1; i >= 0; i--) {
            if (items.indexOfKey(trackers.keyAt(i)) < 0) {
                trackers.valueAt(i).onMissing(detections);
                trackers.valueAt(i).onDone();
                trackers.removeAt(i);
            }
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onDone();
        }
        trackers.clear();
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }
}

/*
 * Stand-in for Detector of Play services vision (com.google.android.gms:play-services-vision, not
 * served here): finds items in each camera picture and hands them to its processor.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    /** The items found in the picture, by tracking id. */
    public abstract SparseArray<T> detect(Frame frame);

    /**
     * Always true in this stub, unlike Play services vision, where it is false until the
     * detector's native library is available on the device.
     */
    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        if (processor != null) {
            processor.receiveDetections(new Detections<>(items, frame.getMetadata()));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;
        private final Frame.Metadata frameMetadata;

        public Detections(SparseArray<T> detectedItems, Frame.Metadata frameMetadata) {
            this.detectedItems = detectedItems;
            this.frameMetadata = frameMetadata;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }

        public Frame.Metadata getFrameMetadata() {
            return frameMetadata;
        }
    }
}

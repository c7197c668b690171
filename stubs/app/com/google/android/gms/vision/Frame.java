/*
 * Stand-in for Frame of Play services vision (com.google.android.gms:play-services-vision, not
 * served here): one picture from the camera. The camera is a device that cannot be had here, so a
 * picture is told by its size and the faces in it (see CameraSource.showFaces).
 */
package com.google.android.gms.vision;

import com.google.android.gms.vision.face.Face;

import java.util.ArrayList;
import java.util.List;

public class Frame {
    private final Metadata metadata;
    private final List<Face> faces;

    /**
     * Play services vision's Frame has no such constructor and carries no faces; it is built by
     * Frame.Builder from a bitmap or image buffer.
     */
    public Frame(int width, int height, List<Face> faces) {
        metadata = new Metadata(width, height);
        this.faces = new ArrayList<>(faces);
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** The faces in the picture, in picture pixels. */
    public List<Face> getFaces() {
        return faces;
    }

    public static class Metadata {
        private final int width;
        private final int height;

        Metadata(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}

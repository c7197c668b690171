/*
 * Stand-in for Face of Play services vision (com.google.android.gms:play-services-vision, not
 * served here): a face in a camera picture, in picture pixels, with the landmarks found on it.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class Face {
    private final int id;
    private final PointF position;
    private final float width;
    private final float height;
    private final List<Landmark> landmarks;

    /**
     * @param id       the person, the same in every picture they are in
     * @param position the top left corner of the face
     */
    public Face(int id, PointF position, float width, float height, List<Landmark> landmarks) {
        this.id = id;
        this.position = position;
        this.width = width;
        this.height = height;
        this.landmarks = new ArrayList<>(landmarks);
    }

    public int getId() {
        return id;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<Landmark> getLandmarks() {
        return landmarks;
    }
}

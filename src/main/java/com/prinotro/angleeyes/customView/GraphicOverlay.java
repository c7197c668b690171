/*
 * Draws one green 4 px outline around the current face. setCameraInfo and setFace store their
 * input and call postInvalidate, which may be called from any thread.
 */
package com.prinotro.angleeyes.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Face;

/**
 * Lies over the camera preview and frames the face being tracked. Faces come in picture pixels and
 * are scaled to this view, mirrored for the front camera as the preview is.
 */
public class GraphicOverlay extends View {
    private final Paint mPaint = new Paint();
    private int mPreviewWidth, mPreviewHeight;
    private int mFacing = CameraSource.CAMERA_FACING_BACK;
    /**
     * Volatile because it may be written from another thread. onDraw copies it once, so it cannot
     * change mid-draw.
     */
    private volatile Face mFace;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        mFacing = facing;
        postInvalidate();
    }

    /**
     * The face to frame; null when no face is seen.
     */
    public void setFace(Face face) {
        mFace = face;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Face face = mFace;
        // Nothing is drawn until setCameraInfo gives a nonzero preview size, which also keeps the
        // scale from dividing by zero.
        if (face == null || mPreviewWidth == 0 || mPreviewHeight == 0) {
            return;
        }
        float scaleX = getWidth() / (float) mPreviewWidth;
        float scaleY = getHeight() / (float) mPreviewHeight;
        float left = face.getPosition().x * scaleX;
        float right = left + face.getWidth() * scaleX;
        if (mFacing == CameraSource.CAMERA_FACING_FRONT) {
            // A 1080 px wide view over a 480 px picture gives a scaleX of 2.25, so a face at x 100
            // that is 80 wide spans 225 to 405, mirrored to 675 to 855.
            float mirroredLeft = getWidth() - right;
            right = getWidth() - left;
            left = mirroredLeft;
        }
        float top = face.getPosition().y * scaleY;
        canvas.drawRect(left, top, right, top + face.getHeight() * scaleY, mPaint);
    }
}

/*
 * Draws the scanner overlay on each frame, using state inherited from the library viewfinder. It
 * paints L-shaped corners around the framing rect, masks the area outside it, and then draws
 * either the result bitmap or an animated gradient line with possible result points. While
 * scanning it asks for a redraw of just the framing rect 16 ms later. Nothing is drawn until
 * refreshSizes has produced both rects.
 */
package com.prinodor.monitor.ui.mamager.addmechine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {


    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Distance in pixels of the scan line below the frame top. It advances 5 per frame and wraps
     * to 0.
     */
    public int scanLineOffset = 0;
    public LinearGradient gradient;

    /**
     * Colour stops at the start, middle and end of the line.
     */
    public float[] gradientPositions = new float[]{
            0,
            0.5f,
            1
    };
    /**
     * The two ends have a zero alpha byte and the middle is opaque, so the line fades out towards
     * both sides.
     */
    public int[] gradientColors = new int[]{
            0x3697D8,
            0xFF3697D8,
            0x3697D8
    };

    @Override
    public void onDraw(Canvas canvas) {
        // Both rects stay null until the preview size is known, and then nothing is drawn.
        refreshSizes();
        if (framingRect == null || previewFramingRect == null) {
            return;
        }
        Rect framingRect = this.framingRect;
        Rect previewFrame = previewFramingRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Corner brackets of the framing rect
        int cornerThickness = 10;
        // Each corner is two rects, 50 long and 10 thick, drawn inside the frame so that they form
        // an L.
        int cornerLength = 50;
        paint.setColor(0xFF3697D8);
        canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + cornerLength, framingRect.top + cornerThickness, paint);
        canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + cornerThickness, framingRect.top + cornerLength, paint);

        canvas.drawRect(framingRect.right - cornerLength, framingRect.top, framingRect.right, framingRect.top + cornerThickness, paint);
        canvas.drawRect(framingRect.right - cornerThickness, framingRect.top, framingRect.right, framingRect.top + cornerLength, paint);

        canvas.drawRect(framingRect.left, framingRect.bottom - cornerThickness, framingRect.left + cornerLength, framingRect.bottom, paint);
        canvas.drawRect(framingRect.left, framingRect.bottom - cornerLength, framingRect.left + cornerThickness, framingRect.bottom, paint);

        canvas.drawRect(framingRect.right - cornerLength, framingRect.bottom - cornerThickness, framingRect.right, framingRect.bottom, paint);
        canvas.drawRect(framingRect.right - cornerThickness, framingRect.bottom - cornerLength, framingRect.right, framingRect.bottom, paint);

        // Darken the area outside the framing rect
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, framingRect.top, paint);
        // The side and bottom strips start one pixel past the right and bottom edges, so the frame
        // stays clear up to and including those edges.
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);


        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, framingRect, paint);
        } else {
            int middle = framingRect.height() / 2 + framingRect.top;

            // Move the gradient scan line down, wrapping at the bottom of the frame
            scanLineOffset = scanLineOffset + 5;
            // With a 400 px frame the offset runs 5, 10, … 400, and then 405 resets to 0. That is
            // 81 frames per sweep, about 1.3 s at 16 ms per frame.
            if (scanLineOffset > framingRect.height()) {
                scanLineOffset = 0;
            }

            // Rebuilt every frame because the offset moves the band; the gradient runs across the
            // 10 px band from the left edge to the right.
            gradient = new LinearGradient(framingRect.left + 1, framingRect.top + scanLineOffset, framingRect.right - 1, framingRect.top + 10 + scanLineOffset, gradientColors, gradientPositions,
                    Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            canvas.drawRect(framingRect.left + 1, framingRect.top + scanLineOffset, framingRect.right - 1, framingRect.top + 10 + scanLineOffset, paint);
            // The shader is cleared so later shapes, and the next frame's corners and mask, draw
            // in flat colour.
            paint.setShader(null);

            // Maps point coordinates from the preview frame onto the framing rect. For example, a
            // 600 px frame over a 300 px preview gives scale 2, so a point at x 100 is drawn at
            // left + 200.
            float scaleX = framingRect.width() / (float) previewFrame.width();
            float scaleY = framingRect.height() / (float) previewFrame.height();

            // New points are drawn at radius 6 and alpha 160, then become the last set, drawn at
            // radius 3 and alpha 80 on the next frame. A frame with no new points clears the last
            // set, so old points fade after one frame.
            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft, (int) (point.getY() * scaleY) + frameTop, 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft, (int) (point.getY() * scaleY) + frameTop, 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(16L, framingRect.left, framingRect.top, framingRect.right, framingRect.bottom);
        }
    }


}

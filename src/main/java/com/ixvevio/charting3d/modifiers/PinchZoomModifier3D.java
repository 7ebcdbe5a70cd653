/*
 * Zooms the 3D camera with a pinch gesture, turning each scale step into a multiplier that scales
 * the camera radius in perspective mode or the orthographic width and height otherwise.
 */
package com.ixvevio.charting3d.modifiers;

import android.view.ScaleGestureDetector;

import com.ixvevio.charting3d.visuals.camera.CameraProjectionMode;
import com.ixvevio.charting3d.visuals.camera.ICameraController;
import com.ixvevio.core.framework.IUpdateSuspender;

public class PinchZoomModifier3D extends ScaleModifierBase3D {

    private float scaleFactor = 2f;

    private void applyZoom(float zoomFactor)
    {
        final ICameraController camera = getCamera();
        if (camera == null) {
            return;
        }
        if(camera.getProjectionMode() == CameraProjectionMode.Perspective)
        {
            camera.setRadius(zoomFactor * camera.getRadius());
        }
        else
        {
            // Updates are suspended so width and height change as one update; the finally block
            // resumes them even if a setter throws.
            IUpdateSuspender updateSuspender = camera.suspendUpdates();
            try {
                camera.setOrthoWidth(zoomFactor * camera.getOrthoWidth());
                camera.setOrthoHeight(zoomFactor * camera.getOrthoHeight());
            } finally {
                updateSuspender.dispose();
            }
        }
    }

    public final float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        final float scaleFactor = detector.getScaleFactor();
        // The multiplier is 1 + (1 - detector factor) × scaleFactor; with the default 2, spreading
        // the fingers by 10% (factor 1.1) gives 0.8, and pinching to 0.9 gives 1.2.
        applyZoom(1f + (1f - scaleFactor) * this.scaleFactor);
        return true;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        // Returning true lets the detector keep reporting this scale gesture
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
    }

    public final void setScaleFactor(final float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}

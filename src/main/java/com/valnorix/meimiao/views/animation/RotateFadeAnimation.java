/*
 * View animation that turns the view about its vertical axis, through 0 to -90 degrees around its
 * centre, while fading it out in steps. initialize fixes the pivot and the playback settings;
 * applyTransformation builds each frame from the progress value.
 */
package com.valnorix.meimiao.views.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public final class RotateFadeAnimation extends Animation {
    private Camera camera = new Camera();
    private float pivotX;
    private float pivotY;
    private float rotationAngle = -90.0f;

    @Override // android.view.animation.Animation
    protected final void applyTransformation(float f, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        this.camera.save();
        this.camera.rotateY(this.rotationAngle * f);
        this.camera.getMatrix(matrix);
        // Translating by the pivot before and after the camera matrix moves the rotation's origin
        // from the top-left corner to the view's centre.
        matrix.preTranslate(-this.pivotX, -this.pivotY);
        matrix.postTranslate(this.pivotX, this.pivotY);
        this.camera.restore();
        // Opacity falls in steps rather than smoothly. For example, at progress 0.5 the alpha is
        // 0.85, and past 0.67 the view is fully transparent.
        if (f <= 0.37d) {
            transformation.setAlpha(1.0f);
        } else if (f <= 0.55d) {
            transformation.setAlpha(0.85f);
        } else if (f <= 0.67d) {
            transformation.setAlpha(0.7f);
        } else {
            transformation.setAlpha(0.0f);
        }
    }

    @Override // android.view.animation.Animation
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.pivotX = width / 2.0f;
        this.pivotY = height / 2.0f;
        setFillAfter(true);
        setFillBefore(true);
        setInterpolator(new LinearInterpolator());
        // -1 is Animation.INFINITE and 1 is Animation.RESTART, so each turn starts over from the
        // beginning without end, after a 20 ms start offset.
        setRepeatCount(-1);
        setRepeatMode(1);
        setStartOffset(20);
    }
}

package com.fentelio.view;

import android.graphics.PointF;

/**
 * Contract for an anchor view that reports its position and accepts two ratios.
 */
public interface MLSTagAncherInterface {
    public PointF getAnchorPosition();

    public void setAnchorRadio(float x, float y);
}

package com.fentelio.view;

import android.graphics.PointF;

/**
 * Contract for a tag layout that reports an anchor offset, takes an anchor view, and flips sides.
 */
public interface MLSTagLayoutInterface {
    public PointF getAnchorOffset();

    public void setAnchorView(MLSTagAncherInterface anchorView);

    public void turnAround(boolean isLeft);
}

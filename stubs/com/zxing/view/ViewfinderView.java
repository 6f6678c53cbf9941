/*
 * The zxing Android helper layer (com.zxing.*): the scanner's viewfinder, drawn over the preview:
 * a plain square frame in the middle (two thirds of the shorter side) with the outside dimmed.
 * drawViewfinder() redraws it; setTips(text) shows a line of text under the frame.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final float FRAME_STROKE = 4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tips = "";

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void setTips(String tips) {
        this.tips = tips == null ? "" : tips;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(FRAME_STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, right, bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(side / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(tips, width / 2f, bottom + side / 8f, paint);
    }
}

/*
 * Base for clickable spans that color their text with one color given at construction; subclasses
 * supply onClick.
 */
package com.valnorix.meimiao.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class BaseLinkSpan extends ClickableSpan {
    
    private int color;

    public BaseLinkSpan(int color) {
        this.color = color;
    }

    /**
     * Not calling super skips ClickableSpan's default link color and underline.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
    }
}

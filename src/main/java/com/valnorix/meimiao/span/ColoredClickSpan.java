/*
 * Base for clickable spans whose text is drawn in one fixed color; updateDrawState sets only that
 * color and skips the superclass's default link underline.
 */
package com.valnorix.meimiao.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColoredClickSpan extends ClickableSpan {

    private int color;

    public ColoredClickSpan(int color) {
        super();
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        textpaint.setColor(color);
    }
}

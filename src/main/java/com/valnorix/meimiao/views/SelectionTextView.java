/*
 * A non-editable EditText on a white background that selects text by dragging. The down point
 * fixes an anchor, and later move or up points extend the selection from that anchor. onTouchEvent
 * consumes every event, so the base cursor and editing touch handling never runs, and the context
 * menu gets no items.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.widget.EditText;

public class SelectionTextView extends EditText {

	private int selectionAnchor;

	public SelectionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.WHITE);
	}

	public SelectionTextView(Context context, AttributeSet attis, int defStyle) {
		super(context, attis, defStyle);
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected boolean getDefaultEditable() {
		return false;
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int offset = 0;
		int action = event.getAction();
		Layout layout = getLayout();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Converts view y into layout coordinates by adding scroll and removing top padding:
			// y=50, scrollY=0 and padding 10 give 40.
			int line = layout.getLineForVertical(getScrollY() - getTotalPaddingTop() + (int) event
					.getY());
			offset = layout.getOffsetForHorizontal(line, getScrollX() - getTotalPaddingLeft() + (int) event.getX());
			selectionAnchor = offset;
			Selection.setSelection(getEditableText(), selectionAnchor);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			line = layout.getLineForVertical(getScrollY() - getTotalPaddingTop() + (int) event.getY());
			offset = layout.getOffsetForHorizontal(line, getScrollX() - getTotalPaddingLeft() + (int) event.getX());
			Selection.setSelection(getEditableText(), selectionAnchor, offset);
			break;
		default:
			break;
		}

		return true;
	}
}

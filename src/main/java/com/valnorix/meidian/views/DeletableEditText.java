/*
 * Text field that shows a clear icon at its right end while it holds text, and empties itself when
 * a touch is released near its right edge. The text watcher keeps the icon in step with the text
 * after every change. onTouchEvent tests only the release point, then still hands the event on to
 * the default handling.
 */
package com.valnorix.meidian.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valnorix.meimiao.R;

public class DeletableEditText extends EditText{

	private Context context;
	Drawable clearDrawable;
	
	public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}

	

	public DeletableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	public DeletableEditText(Context context) {
		super(context);
		this.context=context;
		init();
	}
	

	private void init() {
		// Loaded once per view and reused each time the icon is shown.
		clearDrawable=context.getResources().getDrawable(R.drawable.ic_delete);
		this.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// show the clear icon only while there is text
				DeletableEditText.this.setCompoundDrawablesWithIntrinsicBounds(null, null, (TextUtils.isEmpty(s))?null:clearDrawable, null);
			}
		});
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(clearDrawable!=null&&event.getAction()==MotionEvent.ACTION_UP){
			// The visible bounds are in the window's coordinates, so the raw screen point is moved
			// by the window's place on the screen.
			int[] window=new int[2];
			getRootView().getLocationOnScreen(window);
			int x=(int) event.getRawX()-window[0],y=(int) event.getRawY()-window[1];
			Rect drawableBounds=new Rect();
			DeletableEditText.this.getGlobalVisibleRect(drawableBounds);
			// The hit area is a fixed 50 pixels wide at the right edge of the visible rectangle,
			// whatever the drawable's width; a right edge at 700 gives 650 to 700. It is tested
			// even when the icon is hidden, where clearing just sets empty text again.
			drawableBounds.left=drawableBounds.right-50;
			if(drawableBounds.contains(x, y)){
				this.setText("");
			}
		}
		// The default handling runs whether or not the text was cleared.
		return super.onTouchEvent(event);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}

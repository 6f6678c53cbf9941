/*
 * Grid cell that inflates a thumbnail and a check box into itself and exposes the box's state
 * through Checkable, so the checked flag lives only in the CheckBox, which can also be shown or
 * hidden.
 */
package com.valnorix.meimiao.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class PhotoGridItem extends RelativeLayout implements Checkable {

	private Context context;

	private ImageView thumbnail;
	private CheckBox checkBox;

	public PhotoGridItem(Context context) {
		this(context, null);
	}

	public PhotoGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The one- and two-argument constructors both end here with defStyle 0; inflating with this as
	 * the root attaches the layout's children directly to this view.
	 */
	public PhotoGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.activity_photo_grid_item, this);
		thumbnail = (ImageView) findViewById(R.id.photo_grid_thumb);
		checkBox = (CheckBox) findViewById(R.id.photo_grid_check);
		TypefaceUtils.applyTypeface(checkBox);
	}

	/**
	 * Implementing Checkable lets a list or grid in a choice mode drive this state through
	 * setChecked.
	 */
	@Override
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public final void showCheckBox() {
		checkBox.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE removes the box from layout, but its checked state is kept.
	 */
	public final void hideCheckBox() {
		checkBox.setVisibility(View.GONE);
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}
}

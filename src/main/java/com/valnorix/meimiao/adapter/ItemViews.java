/*
 * Groups one item's header view, title editor, left and right images, and footer view.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class ItemViews {
	View headerView;
	EditText titleEdit;
	ImageView leftImage, rightImage;
	View footerView;
}

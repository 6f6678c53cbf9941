/*
 * Holds the child views of one home row: per-column arrays for card rows, and a single headerText
 * for header rows. Array lengths are read from HomeItemAdapter.columnCount when the holder is
 * built, so that value must already be set.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.views.BAHomeItemView;

final class HomeItemHolder {
	// 以下分别为图片、标题、副标题、介绍、封面 这些View都是数组型，是为了使每一行展示出来的商品左右排
	ImageView[] icons = new ImageView[HomeItemAdapter.columnCount];
	TextView[] titles = new TextView[HomeItemAdapter.columnCount];
	TextView[] subtitles = new TextView[HomeItemAdapter.columnCount];
	TextView[] descriptions = new TextView[HomeItemAdapter.columnCount];
	View[] covers =  new View[HomeItemAdapter.columnCount];
	/**
	 * Declared as View[] but created as a BAHomeItemView array, so only BAHomeItemView instances
	 * can be stored in it.
	 */
	View[] items = new BAHomeItemView[HomeItemAdapter.columnCount];
	TextView headerText;
	/**
	 * 每一行的容器布局
	 */
	LinearLayout rowLayout;
}

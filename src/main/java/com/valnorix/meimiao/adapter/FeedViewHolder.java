/*
 * Holds the views of one feed row, found once in FeedAdapter.getView and kept in the row's tag;
 * any view a layout lacks stays null.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.views.RoundImageView;

final class FeedViewHolder {
	public RoundImageView avatar;
	public ImageView badge;
	public TextView userName;
	public TextView time;
	public TextView replyText;
	public ImageView cover;
	public TextView content;
	public View commentPanel;
	public TextView footerTime;
}

/*
 * Holds the views of one show row, filled by ShowAdapter.initHolder and stored in the row's tag.
 * The protected constructor limits creation to this package and subclasses, as through
 * ShowAdapter.createHolder.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowViewHolder {
	public ImageView avatar;
	public TextView userName; // 用户名
	public TextView extraText;
	public View avatarPanel; // 头像区域
	public ViewGroup contentPanel; // 内容区域
	public TextView content; // 文字内容
	public ImageView cover; // 封面
	public ImageView badge;
	public RelativeLayout imageContainer;
	public TextView meta; // 标签
	public GridView imageGrid; // 喜欢的头像
	public GridAdapter imageAdapter;
	/**
	 * Its tag holds the row's current position, read by the click listeners.
	 */
	public View positionTag;
	public TextView title; // 标题
	public TextView userInfo; // 店铺信息
	public ImageView likeMark;

	protected ShowViewHolder() {}
}

/*
 * Holds the icon and name views of one category row; the byte constructor ignores its argument and
 * only calls the private one.
 */
package com.valnorix.meimiao.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder
{

	private CategoryViewHolder()
	{
	}

	CategoryViewHolder(byte byte0)
	{
		this();
	}

	ImageView image;
	TextView title;
}

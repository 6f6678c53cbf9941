/*
 * Fills the two cells of each goods_select_row with one or two GoodsItem: title, price, picture
 * and pick state. Rows reach this adapter through the base adapter's items, because it builds none
 * itself. The single listener from setOnClickListener is shared by every pick button, and it tells
 * goods apart by the goods id kept in the button's tag.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GoodsItem;
import com.valnorix.meimiao.utils.ImageLoader;

import java.util.List;

/**
 * Goods to pick, two to a row (each item is a row, a list of one or two GoodsItem). The pick
 * button of a goods carries its goods id as tag and goes to the listener.
 */
public final class GoodsListAdapter extends BaseArrayAdapter<List<GoodsItem>> {

	private final Context context;
	private View.OnClickListener listener;

	public GoodsListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void clearData() {
		clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_select_row, parent, false);
		}
		List<GoodsItem> row = getItem(position);
		bind(convertView.findViewById(R.id.left_cell), row.get(0));
		// The last row may hold one item, and its right cell is then hidden.
		bind(convertView.findViewById(R.id.right_cell), row.size() > 1 ? row.get(1) : null);
		return convertView;
	}

	private void bind(View cell, GoodsItem item) {
		cell.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
		if (item == null) {
			return;
		}
		((TextView) cell.findViewById(R.id.goods_title)).setText(item.show.goodsInfo.goodsTitle);
		((TextView) cell.findViewById(R.id.goods_price)).setText("¥" + item.show.goodsInfo.goodsPrice);
		ImageView image = (ImageView) cell.findViewById(R.id.goods_image);
		if (item.show.content != null && item.show.content.content != null
				&& item.show.content.content.image != null) {
			ImageLoader.getInstance(context).display(item.show.content.content.image.originalUrl, image);
		} else {
			image.setImageResource(R.drawable.bg_default_goods);
		}
		TextView status = (TextView) cell.findViewById(R.id.tv_goods_select_status);
		// The shared listener learns which goods was tapped only from this tag.
		status.setTag(item.goodsId);
		status.setSelected(item.selected);
		status.setText(item.selected ? R.string.goods_selected : R.string.goods_select);
		// The listener is set on every bind, so a listener changed later reaches a cell the next
		// time it is bound.
		status.setOnClickListener(listener);
	}
}

/*
 * Packs shows into rows of at most two and fills a row's left and right cells from the
 * goods_select_row layout, which GoodsListAdapter also uses. addShows builds the rows and
 * refreshes the list, getView takes one row, and bind fills one cell. The ofShop flag is fixed at
 * construction and decides whether the shop name can appear. The callback can be set at any time,
 * because each click reads it only when it fires.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.views.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of goods, two to a row, each the show that offers it (picture, title, price). The goods
 * of one shop leave out the shop's name; others show it. A tap hands the show to the callback.
 */
public final class GoodsAdapter extends BaseArrayAdapter<List<GoodsShow>> {

	private final Context context;
	private final boolean ofShop;
	private ItemClickCallback callback;

	public GoodsAdapter(Context context, boolean ofShop) {
		super(context);
		this.context = context;
		this.ofShop = ofShop;
	}

	public void setItemClickCallback(ItemClickCallback callback) {
		this.callback = callback;
	}

	/** Appends shows, filling the last row first. */
	public void addShows(List<GoodsShow> shows) {
		for (GoodsShow show : shows) {
			// The last row is taken up again for each show, so a half-full row is filled before a
			// new one starts: adding s1, s2, s3 to a list that ends in a row of one gives [old,
			// s1] and [s2, s3].
			List<GoodsShow> last = items.isEmpty() ? null : items.get(items.size() - 1);
			if (last == null || last.size() == 2) {
				last = new ArrayList<GoodsShow>();
				items.add(last);
			}
			last.add(show);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_select_row, parent, false);
		}
		List<GoodsShow> row = getItem(position);
		bind(convertView.findViewById(R.id.left_cell), row.get(0));
		// A row ending the list may hold only one show, so the right cell then gets null.
		bind(convertView.findViewById(R.id.right_cell), row.size() > 1 ? row.get(1) : null);
		return convertView;
	}

	private void bind(View cell, final GoodsShow show) {
		// INVISIBLE rather than GONE keeps the empty cell's space in the row.
		cell.setVisibility(show == null ? View.INVISIBLE : View.VISIBLE);
		if (show == null) {
			return;
		}
		// The shared layout carries a pick status, which this grid never uses.
		cell.findViewById(R.id.tv_goods_select_status).setVisibility(View.GONE);
		((TextView) cell.findViewById(R.id.goods_title)).setText(show.goodsInfo == null ? "" : show.goodsInfo.goodsTitle);
		((TextView) cell.findViewById(R.id.goods_price)).setText(show.goodsInfo == null ? "" : "¥" + show.goodsInfo.goodsPrice);
		TextView shop = (TextView) cell.findViewById(R.id.goods_shop);
		boolean hasShop = !ofShop && show.shopInfo != null && !TextUtils.isEmpty(show.shopInfo.shopName);
		shop.setVisibility(hasShop ? View.VISIBLE : View.GONE);
		shop.setText(hasShop ? show.shopInfo.shopName : "");
		ImageView image = (ImageView) cell.findViewById(R.id.goods_image);
		if (show.content != null && show.content.content != null && show.content.content.image != null) {
			ImageLoader.getInstance(context).display(show.content.content.image.originalUrl, image);
		} else {
			image.setImageResource(R.drawable.bg_default_goods);
		}
		// A new listener is set on every bind because cells are recycled, and it has to carry the
		// show bound this time.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onItemClick(show);
				}
			}
		});
	}
}

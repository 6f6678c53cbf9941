package com.valnorix.meimiao.fragment;

import android.content.Intent;

import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.ui.GoodsDetailActivity;
import com.valnorix.meimiao.views.ItemClickCallback;

/** A goods of the grid was tapped: its detail, by the show that offers it. */
final class GoodsItemClickCallback implements ItemClickCallback {
	final GoodsGridFragment fragment;

	GoodsItemClickCallback(GoodsGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(Object item) {
		Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
		intent.putExtra("show_id", ((GoodsShow) item).showId);
		fragment.startActivity(intent);
	}
}

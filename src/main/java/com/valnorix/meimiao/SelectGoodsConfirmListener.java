package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.GoodsItem;
import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.model.ShowList;

import java.util.ArrayList;

/**
 * The send button: hands the goods picked back to the chat as "selected_goods", the JSON of their
 * shows ({"shows": [...]}, in the order they were picked), and closes the screen.
 */
final class SelectGoodsConfirmListener implements View.OnClickListener {
	final SelectGoodListActivity activity;

	SelectGoodsConfirmListener(SelectGoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShowList picked = new ShowList();
		picked.shows = new ArrayList<GoodsShow>();
		for (GoodsItem item : activity.goodsFragment.getSelectedGoods().values()) {
			picked.shows.add(item.show);
		}
		Intent data = new Intent();
		data.putExtra("selected_goods", new JsonParser().toJson(picked));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}

package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.GoodsItem;
import com.valnorix.meimiao.model.Show2;
import com.valnorix.meimiao.model.ShowList;

import java.util.ArrayList;

/**
 * The use button: hands the goods picked back to the chat as "selected_goods", the JSON of their
 * shows ({"shows": [...]}, in the order they were picked), and closes the screen.
 */
final class UserFilterClickListener implements View.OnClickListener {
	final SelectGoodListActivity activity;

	UserFilterClickListener(SelectGoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShowList picked = new ShowList();
		picked.shows = new ArrayList<Show2>();
		for (GoodsItem item : activity.goodsFragment.getSelectedGoods().values()) {
			picked.shows.add(item.show);
		}
		Intent data = new Intent();
		data.putExtra("selected_goods", new JsonParser().toJson(picked));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}

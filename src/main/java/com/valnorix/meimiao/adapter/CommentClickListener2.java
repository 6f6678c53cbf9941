/*
 * Handles a tap on an order row's comment view: it reads the Order stored in the view's tag and,
 * when that order has a show id, starts CommentActivity for that show.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.model.Order;

final class CommentClickListener2 implements View.OnClickListener {
	final TradeListAdapter adapter;

	CommentClickListener2(TradeListAdapter tradeListAdapter) {
		this.adapter = tradeListAdapter;
	}

	@Override
	public final void onClick(View paramView) {
		// TradeListAdapter sets this tag and listener only for orders with a non-empty showId, and
		// clears both otherwise.
		Order info = (Order) paramView.getTag();
		if (TextUtils.isEmpty(info.showId))
			return;
		Intent targetIntent = new Intent(this.adapter.context, CommentActivity.class);
		targetIntent.putExtra("show_id", info.showId);
		// The "activity_show" extra is added only when the order's user is present and has type 3.
		if ((info.userInfo != null)
				&& (3 == info.userInfo.type)) {
			targetIntent.putExtra("activity_show", "activity_show");
		}
		this.adapter.context.startActivity(targetIntent);
	}
}

/*
 * Binds order rows in a trade list. Each row shows the goods image (or a default drawable) plus
 * the status, amount, price, SKU, shop, user, express and remark text. It then shows at most one
 * action, chosen by order status: pay for 1, express info for 2, confirm for 3. Row positions or
 * Order and UserInfo objects ride in view tags that this package's click listeners read back.
 * ConfirmCallback later sets a confirmed order to status 4 and refreshes the list.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Order;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.squareup.picasso.Picasso;

public final class TradeListAdapter extends BaseListAdapter<Order> {
	private final int typeFirst = 1;
	private final int typeSecond = 2;
	private final int typeThird = 3;
	private final int typeFourth = 4;
	private final int typeFifth = 5;
	/**
	 * Used for string formatting and image loading here, and for starting activities in the click
	 * listeners.
	 */
	Context context;

	public TradeListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Order info = getItem(position);
		TradeHolder tradeHolder = null;
		// A new row inflates the layout and caches its views in a TradeHolder tag. Recycled rows
		// reuse that holder, so every view below is reset on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_tradelist, null);
			TypefaceUtils.applyToView(convertView);
			tradeHolder = new TradeHolder();
			convertView.setTag(tradeHolder);
			tradeHolder.statusView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_status);
			tradeHolder.summaryView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_summary);
			tradeHolder.shopNameView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_name);
			tradeHolder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_item_show_name);
			tradeHolder.priceView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_price);
			tradeHolder.sizeView = (TextView) convertView
					.findViewById(R.id.tv_size);
			tradeHolder.imageView = (ImageView) convertView
					.findViewById(R.id.wiv_orderlist);
			tradeHolder.goodsNameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			tradeHolder.memoView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_memo);
			tradeHolder.expressView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_express);
			tradeHolder.colorView = (TextView) convertView
					.findViewById(R.id.tv_color);
			tradeHolder.stockView = (TextView) convertView
					.findViewById(R.id.tv_stock);
			tradeHolder.payView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_topay);
			tradeHolder.confirmView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_confirm);
			tradeHolder.expressInfoView = (TextView) convertView
					.findViewById(R.id.tv_item_tradelist_express_info);
			tradeHolder.commentView = convertView
					.findViewById(R.id.tv_item_tradelist_comment);

		} else {
			tradeHolder = (TradeHolder) convertView.getTag();
		}

		// The image is loaded only when the goods, its image and a non-empty URL all exist.
		// Otherwise the default goods drawable is shown.
		if (info.orderGoods != null && info.orderGoods.image != null
				&& !TextUtils.isEmpty(info.orderGoods.image.url)) {
			Picasso.with(context).load(info.orderGoods.image.url)
					.into(tradeHolder.imageView);
		} else {
			tradeHolder.imageView.setImageResource(R.drawable.default_img_goods);
		}

		if (!TextUtils.isEmpty(info.statusText)) {
			tradeHolder.statusView.setText(info.statusText);
		} else {
			tradeHolder.statusView.setText("");
		}
		// Both the summary and the stock text are formatted from orderAmount.
		tradeHolder.summaryView.setText(context.getString(R.string.tv_order_buymsg,
				info.orderAmount));
		tradeHolder.stockView.setText(context.getString(R.string.tv_show_sku,
				info.orderAmount));
		tradeHolder.priceView.setText(info.orderTotal);
		if (info.orderSku != null) {
			tradeHolder.colorView.setText(context.getString(R.string.tv_show_skucolor,
					info.orderSku.color));
		} else {
			tradeHolder.colorView.setText("");
		}
		if (info.shopInfo != null
				&& !TextUtils.isEmpty(info.shopInfo.name)) {
			tradeHolder.shopNameView.setText(info.shopInfo.name);
		} else {
			tradeHolder.shopNameView.setText("");
		}
		// The UserInfo rides in the name view's tag for UserHomepageClickListener. Without a name,
		// the tag and listener are cleared so a recycled row cannot open the previous user's page.
		if (info.userInfo != null
				&& !TextUtils.isEmpty(info.userInfo.userName)) {
			tradeHolder.userNameView.setText(info.userInfo.userName);
			tradeHolder.userNameView.setTag(info.userInfo);
			tradeHolder.userNameView.setOnClickListener(new UserHomepageClickListener(this));
		} else {
			tradeHolder.userNameView.setText("");
			tradeHolder.userNameView.setTag(null);
			tradeHolder.userNameView.setOnClickListener(null);
		}
		if (info.orderSku != null
				&& !TextUtils.isEmpty(info.orderSku.size)) {
			tradeHolder.sizeView.setText(context.getString(R.string.tv_show_skusize,
					info.orderSku.size));
		} else {
			tradeHolder.sizeView.setText("");
		}
		// Express type "1" selects the tv_expressfreetag text, and any other non-empty type
		// selects tv_expressnofree.
		if (info.orderExpress != null
				&& !TextUtils.isEmpty(info.orderExpress.type)) {
			if ("1".equals(info.orderExpress.type)) {
				tradeHolder.expressView.setText(context.getString(
						R.string.tv_expressfree,
						context.getString(R.string.tv_expressfreetag)));
			} else {
				tradeHolder.expressView.setText(context.getString(
						R.string.tv_expressfree,
						context.getString(R.string.tv_expressnofree)));
			}
		} else {
			tradeHolder.expressView.setText("");
		}
		if (info.orderGoods != null
				&& !TextUtils.isEmpty(info.orderGoods.name)) {
			tradeHolder.goodsNameView.setText(info.orderGoods.name);
		} else {
			tradeHolder.goodsNameView.setText("");
		}
		if (info.orderGoods != null
				&& !TextUtils.isEmpty(info.orderGoods.name)) {
			tradeHolder.goodsNameView.setText(info.orderGoods.name);
		} else {
			tradeHolder.goodsNameView.setText("");
		}
		// An empty remark hides the memo line.
		if (!TextUtils.isEmpty(info.orderRemark)) {
			tradeHolder.memoView.setText(context.getResources().getString(
					R.string.tv_buy_leavemsg, info.orderRemark));
			tradeHolder.memoView.setVisibility(View.VISIBLE);
		} else {
			tradeHolder.memoView.setVisibility(View.GONE);
		}
		// All three action views start hidden, so a recycled row shows only the action its current
		// status turns on below.
		tradeHolder.payView.setVisibility(View.GONE);
		tradeHolder.confirmView.setVisibility(View.GONE);
		tradeHolder.expressInfoView.setVisibility(View.GONE);

		// The Order goes in the comment view's tag for CommentClickListener2. It is cleared when
		// there is no show id.
		if (!TextUtils.isEmpty(info.showId)) {
			tradeHolder.commentView.setTag(info);
			tradeHolder.commentView.setOnClickListener(new CommentClickListener2(this));
		} else {
			tradeHolder.commentView.setTag(null);
			tradeHolder.commentView.setOnClickListener(null);
		}

		// Statuses 1, 2, 4 and 5 always replace the status text set above. Status 3 replaces it
		// only when the express type is 0.
		switch (info.orderStatus) {
		case 1:
			tradeHolder.statusView.setText(R.string.tv_trade_status_topay);
			tradeHolder.payView.setVisibility(View.VISIBLE);
			// The row position in the tag lets the pay listener look the order up.
			tradeHolder.payView.setTag(position);
			tradeHolder.payView.setOnClickListener(new PayClickListener(this));
			break;
		case 2:
			tradeHolder.statusView.setText(R.string.tv_trade_status_toconfirm);
			if (info.orderExpress != null) {
				// A missing or non-numeric orderExpress.type matches no type here. Type 1 shows the
				// express info that opens the QR dialog.
				if (1 == parseExpressType(info.orderExpress.type)) {
					tradeHolder.expressInfoView.setVisibility(View.VISIBLE);
					tradeHolder.expressInfoView
							.setOnClickListener(new DialogClickListener(this,
									info));
				}
			}
			break;
		case 3:
			if (info.orderExpress != null) {
				// Only express type 0 shows the sent label and the confirm button. Any other type,
				// including a non-numeric one, keeps the earlier statusText and shows no button.
				if (parseExpressType(info.orderExpress.type) == 0) {
					tradeHolder.statusView.setText(R.string.tv_trade_status_sent);
					tradeHolder.confirmView.setVisibility(View.VISIBLE);
					// ConfirmClickListener reads this position to fetch the order, and
					// ConfirmCallback reads it to update the order.
					tradeHolder.confirmView.setTag(position);
					tradeHolder.confirmView
							.setOnClickListener(new ConfirmClickListener(this));
				}
			}
			break;
		case 4:
			tradeHolder.statusView.setText(R.string.tv_trade_status_completed);
			break;
		case 5:
			tradeHolder.statusView.setText(R.string.tv_trade_status_delete);
			break;
		default:
			// Any status outside 1 to 5 replaces the status text with a fixed placeholder.
			tradeHolder.statusView.setText("unkown");
			break;
		}
		return convertView;
	}

	/**
	 * Converts an express type string to an int. Text that Integer.parseInt rejects, null
	 * included, gives -1. For example, "1" gives 1 and "abc" gives -1.
	 */
	private static int parseExpressType(String type) {
		try {
			return Integer.parseInt(type);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}

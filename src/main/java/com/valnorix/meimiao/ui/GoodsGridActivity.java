/*
 * Lists goods in a grid by handing the launch extras to GoodsGridFragment, which goes into the
 * content container. The two static starters set different extras, one for a shop query and one
 * for an adviser query, and tag each with scheme_name. Extras a starter does not set reach the
 * fragment as null.
 */
package com.valnorix.meimiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.GoodsGridFragment;

/**
 * 服务列表式显示
 */
public class GoodsGridActivity extends BaseFragmentActivity {

	/**
	 * Title, brand id and shop id go as extras, and the title also heads the page.
	 */
	public static void startGoodsOfShop(Context activity, String title,
			String brandId, String vipShopId) {
		Intent intent = new Intent(activity, GoodsGridActivity.class);
		intent.putExtra("scheme_name",
				"goods_of_shop");
		intent.putExtra("title", title);
		intent.putExtra("brand_id", brandId);
		intent.putExtra("vip_shop_id", vipShopId);
		activity.startActivity(intent);
	}

	/**
	 * No title is set here, so the page shows the default heading; sort goes straight to the
	 * fragment.
	 */
	public static void startGoodsOfAdviser(Context activity, String adviserId,
			String sort) {
		Intent intent = new Intent(activity, GoodsGridActivity.class);
		intent.putExtra("scheme_name",
				"goods_of_adviser");
		intent.putExtra("user_id", adviserId);
		intent.putExtra("sort", sort);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_grid);

		findViewById(R.id.base_top_title_back_container).setOnClickListener(new BackClickListener(this));

		String title = getIntent().getStringExtra("title");
		TextView title1 = (TextView) findViewById(R.id.base_top_title_title);
		// A missing title falls back to the fixed default heading.
		title1.setText(title != null ? title : "全部服务");

		Intent intent = getIntent();
		// Neither starter here sets keywords, category_id or area_id, so they arrive null unless
		// another caller adds them.
		GoodsGridFragment goodsGridFragment = GoodsGridFragment.newInstance(
				intent.getStringExtra("scheme_name"),
				intent.getStringExtra("keywords"),
				intent.getStringExtra("brand_id"),
				intent.getStringExtra("category_id"),
				intent.getStringExtra("area_id"),
				intent.getStringExtra("sort"),
				intent.getStringExtra("vip_shop_id"),
				intent.getStringExtra("user_id"));

		// 替换fragment容器
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, goodsGridFragment).commit();
	}
}

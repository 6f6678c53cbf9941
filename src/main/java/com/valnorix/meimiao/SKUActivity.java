/*
 * Shows the selectable options of one goods entry in a window that is full width and as tall as
 * its content. The entry comes from a GoodsResponse parsed from the "good_info" intent extra. If
 * the intent, the parsed data or its option list is missing, the activity finishes. The number of
 * grid columns is estimated from the longest option name, and the adapter and the count, item, buy
 * and outside-tap listeners are all bound to this activity. A lone option with stock is
 * preselected. updateQuantity resets the count to 1 and sets its limit from the selection.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.GoodsResponse;
import com.valnorix.meimiao.model.OrderSku;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.views.CountAdjustView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * good detail -- sku
 */
public class SKUActivity extends BaseActivity {
	private TextView nameView;
	TextView priceView, stockView;
	private ImageView imageView;
	private GridView specGridView;
	private CountAdjustView countAdjustView;
	SkuAdapter skuAdapter;
	private View buyButton;
	private Gson gson = new Gson();
	GoodsResponse goodsDetail;
    String showId;
	/**
	 * quantity always restarts at 1 in updateQuantity, which uses selectedSkuId as the count limit
	 * whenever the adapter has a selection.
	 */
	int quantity=1,selectedSkuId=-1;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sku);
		// The window is resized after setContentView, making the sheet full width and as tall as
		// its content.
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		Intent intent = this.getIntent();
		if(intent == null)
		{
			finish();
			return;
		}
		if(TextUtils.isEmpty(intent.getStringExtra("good_info")))
		{
			finish();
		}
		
        showId=intent.getStringExtra("show_id");
		
		goodsDetail = gson.fromJsonWithNoException(intent.getStringExtra("good_info"), GoodsResponse.class);
		// Both a failed parse and a response without data end the activity before any view is
		// touched.
		if(goodsDetail == null || goodsDetail.data == null)
		{
			finish();
			return;
		}
		nameView = (TextView) this.findViewById(R.id.tv_good_name);
		priceView = (TextView) this.findViewById(R.id.tv_good_price);
		stockView = (TextView) this.findViewById(R.id.tv_good_stock);
		imageView = (ImageView) this.findViewById(R.id.iv_image);
		specGridView = (GridView) this.findViewById(R.id.gv_choices);
		countAdjustView = (CountAdjustView) this
				.findViewById(R.id.lv_count_adjust);
		countAdjustView.setListener(new SkuCountChangeListener(this));
		this.findViewById(R.id.layout_space).setOnClickListener(
				new SkuCloseClickListener(this));

		// A missing title or price shows empty text instead of keeping the layout's placeholder.
		if (!TextUtils.isEmpty(goodsDetail.data.goodsTitle)) {
			nameView.setText(goodsDetail.data.goodsTitle);
		} else {
			nameView.setText("");
		}
		if (!TextUtils.isEmpty(goodsDetail.data.goodsPrice)) {
			priceView.setText(goodsDetail.data.goodsPrice);
		} else {
			priceView.setText("");
		}
		
		// Falls back to the app icon when there is no image object or it has an empty URL.
		if (goodsDetail.data.goodsImage != null && !TextUtils.isEmpty(goodsDetail.data.goodsImage.originalUrl)) {
			Picasso.with(this).load(goodsDetail.data.goodsImage.originalUrl).into(imageView);
		} else {
			imageView.setImageResource(R.drawable.icon);
		}

		List<OrderSku> skus = goodsDetail.data.skuInfo;
		if(skus == null)
		{
			finish();
			return;
		}
		float textWidth = 0, width = 0;
		int textSize = DensityUtils.dpToPx(12.0F);
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		for(OrderSku sku : skus)
		{
			if (!TextUtils.isEmpty(sku.skuName)) {
                String copy = sku.skuName;
                // The width is estimated as character count times text size, without measuring
                // through paint. Example: if dpToPx(12) gives 24, a 4-character name is estimated
                // at 96px.
                textWidth = copy.length()*textSize;
                width = Math.max(width, textWidth);
            }	
		}
        // Adds 20dp of padding to the widest name. If every name is empty, the cell width is only
        // this padding.
        width = width + DensityUtils.dpToPx(20.0F);

        // Example with dpToPx at 2px per dp: a 1080px screen minus 80px leaves 1000, and a cell of
        // 96+40=136 gives 7 columns, which is clamped to 4. The clamps always keep the count
        // between 1 and 4.
        int columns = (int) ((ScreenInfo.getInstance().getWidth() - DensityUtils.dpToPx(40.0F)) / width);
        if (columns < 1) columns = 1;
        if (columns > 4) columns = 4;

        specGridView.setNumColumns(columns);
		
		// The cast works because Gson fills List fields with ArrayList instances.
		skuAdapter = new SkuAdapter(this, this, (ArrayList<OrderSku>) goodsDetail.data.skuInfo);
		specGridView.setAdapter(skuAdapter);
		
		// An option is preselected only when there is exactly one and its stock is above zero.
		// Otherwise nothing is selected and updateQuantity is not called here.
		if(skuAdapter.getCount() == 1 && skuAdapter.getSku(0).skuRepertory > 0)
		{
			skuAdapter.setSelectedIndex(0);
			selectedSkuId = skuAdapter.getSku(0).skuRepertory;
			// The option price replaces the entry price and is prefixed with the yuan sign.
			priceView.setText("¥"+skuAdapter.getSku(0).skuPrice);
			stockView.setText(getString(R.string.goods_detail_stock, skuAdapter.getSku(0).skuRepertory));
			updateQuantity();
		}
		
		specGridView.setOnItemClickListener(new SkuItemClickListener(this));

		buyButton=findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(new SkuBuyClickListener(this));
	}

	public final void updateQuantity() {
		// The count goes back to 1 on every call, so changing the selection never carries over a
		// count above the new limit.
		quantity = 1;
		countAdjustView.setCount(quantity);
		countAdjustView.reset();
		// With no selection, the count is limited to 1.
		if(skuAdapter.getSelectedIndex() == -1 )
		{
			countAdjustView.setMax(1);
		}
		else
		{
			countAdjustView.setMax(selectedSkuId);
		}
	}
}

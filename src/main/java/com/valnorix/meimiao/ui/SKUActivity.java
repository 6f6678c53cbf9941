/*
 * Lets the user pick a SKU and a quantity for one goods item passed as JSON in the "good_info"
 * extra. The window has no title, full width and content height. onCreate finishes early when the
 * intent, the JSON or the parsed goods are missing. Otherwise it fills the title, attribute, price
 * and thumbnail and lists the SKUs in a one-column grid through SkuAdapter. When there is exactly
 * one SKU and it has stock, that SKU is selected automatically. isSpecialSku decides between the
 * special and the normal price, resetQuantity sets the count limit from the selection, and
 * updatePromo (also reached through showPromo) shows or hides the promo panel.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.GoodInfo;
import com.valnorix.meimiao.model.PromoInfo;
import com.valnorix.meimiao.utils.FilterConfig;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.CountAdjustView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SKUActivity extends BaseActivity {
    /**
     * Starts at 1 and goes back to 1 on every resetQuantity.
     */
    int quantity = 1;
    /**
     * Stays -1 until a selection. The single-SKU auto-select stores that SKU's stock here, and
     * resetQuantity uses this value as the maximum count.
     */
    int selectedSkuId = -1;

    String showId;
    GoodInfo goodInfo;

    private GridView skuGrid;
    private TextView titleText;
    private TextView attrText;
    private ImageView thumbView;
    TextView priceText, stockText;

    private CountAdjustView countView;
    private View buyButton;

    private View promoPanel;
    private TextView promoText;

    SkuAdapter skuAdapter;

    private JsonParser jsonParser = new JsonParser();

    static void showPromo(SKUActivity activity, PromoInfo info) {
        activity.updatePromo(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sku_activity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Intent intent = getIntent();
        // Each early finish returns at once, so no view lookups run for a missing intent, empty
        // JSON or goods that fail to parse.
        if (intent == null) {
            finish();
            return;
        }
        String good = intent.getStringExtra("good_info");
        if (TextUtils.isEmpty(good)) {
            finish();
            return;
        }
        showId = intent.getStringExtra("show_id");
        goodInfo = jsonParser.fromJson(intent.getStringExtra("good_info"), GoodInfo.class);
        if (goodInfo == null || goodInfo.goods == null) {
            finish();
            return;
        }

        promoText = (TextView) findViewById(R.id.btn_get);
        promoPanel = findViewById(R.id.coupon_container);
        promoPanel.setVisibility(View.GONE);

        attrText = (TextView) findViewById(R.id.attr_text);
        titleText = (TextView) findViewById(R.id.title_text);
        priceText = (TextView) findViewById(R.id.price_text);
        stockText = (TextView) findViewById(R.id.number_text);
        thumbView = (ImageView) findViewById(R.id.thumb_view);
        skuGrid = (GridView) findViewById(R.id.gv_sep);

        countView = (CountAdjustView) findViewById(R.id.adjust_view);
        countView.setOnCountChangeListener(new SkuCountChangeListener(this));

        // cancel button
        findViewById(R.id.tv_cancel).setOnClickListener(new SkuCancelClickListener(this));

        buyButton = findViewById(R.id.toprice_text);
        // When limitFlag is not "1" (compared case-insensitively), the buy button text becomes the
        // coupon_failed string.
        if (!isLimited()) {
            TextView textView = (TextView) buyButton;
            textView.setText(R.string.coupon_failed);
        }
        buyButton.setOnClickListener(new SkuBuyClickListener(this));

        if (!TextUtils.isEmpty(goodInfo.goods.title)) {
            titleText.setText(goodInfo.goods.title);
        }  else {
            titleText.setText("");
        }

        if (goodInfo.goods == null || goodInfo.goods.attribute == null
                || TextUtils.isEmpty(goodInfo.goods.attribute.name)) {
            attrText.setVisibility(View.GONE);
        } else {
            attrText.setVisibility(View.VISIBLE);
            attrText.setText(getString(R.string.good_attributes, goodInfo.goods.attribute.name));
        }

        // VIP users on special-type goods see specialPrice and everyone else sees price; an empty
        // value clears the text.
        if (isSpecialSku()) {
            if (!TextUtils.isEmpty(goodInfo.goods.specialPrice)) {
                priceText.setText(goodInfo.goods.specialPrice);
            }  else {
                priceText.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(goodInfo.goods.price)) {
                priceText.setText(goodInfo.goods.price);
            }  else {
                priceText.setText("");
            }
        }

        if (goodInfo.goods.image == null || TextUtils.isEmpty(goodInfo.goods.image.url)) {
            thumbView.setImageResource(R.drawable.thumb_default);
        } else {
            Picasso.with(this).load(goodInfo.goods.image.url).into(thumbView);
        }

        skuGrid.setNumColumns(1);

        skuAdapter = new SkuAdapter(this, this, (ArrayList) goodInfo.goods.skus);
        skuGrid.setAdapter(skuAdapter);
        // For example, one SKU with stock 3 is selected, its price gets the currency prefix, the
        // stock text reads 3, and the count max becomes 3. Two SKUs, or one with stock 0, select
        // nothing.
        if (skuAdapter.getCount() == 1 && skuAdapter.getSku(0).stock > 0) {
            skuAdapter.select(0);
            selectedSkuId = skuAdapter.getSku(0).stock;
            if (isSpecialSku()) {
                priceText.setText("\uffe5" + skuAdapter.getSku(0).specialPrice);
            } else {
                priceText.setText("\uffe5" + skuAdapter.getSku(0).price);
            }
            stockText.setText(getString(R.string.sku_stock, Integer.valueOf(skuAdapter.getSku(0).stock)));
            // The SKU itself is passed as the promo info.
            updatePromo(skuAdapter.getSku(0));
            resetQuantity();
        }

        skuGrid.setOnItemClickListener(new SkuItemClickListener(this));
    }

    private void updatePromo(PromoInfo info) {
        // A null info or a promoAmount of 0 or less hides the panel. An amount of 5 shows
        // promo_amount + "5" + the yuan string.
        if (info == null || info.promoAmount <= 0) {
            promoPanel.setVisibility(View.GONE);
        } else {
            promoPanel.setVisibility(View.VISIBLE);
            promoText.setText(getString(R.string.promo_amount) + info.promoAmount + getString(R.string.yuan));
        }
    }

    public final boolean isSpecialSku() {
        boolean special = false;
        if (goodInfo == null || goodInfo.goods == null) {
            return special;
        }

        // The session is refreshed before the VIP check, so the check uses current state.
        UserSession.refresh();
        if (UserSession.isVipUser() && FilterConfig.TYPE_SPECIAL == goodInfo.goods.type) {
            special = true;
        }
        return special;
    }

    public final boolean isLimited() {
        return goodInfo != null && goodInfo.goods != null
                && "1".equalsIgnoreCase(goodInfo.goods.limitFlag);
    }
    /**
     * Count goes back to 1 and any earlier limit is cleared. The max is 1 with no selection,
     * otherwise selectedSkuId; for example, stock 3 stored there allows up to 3.
     */
    public final void resetQuantity() {
        quantity = 1;
        countView.setCount(quantity);
        countView.clearLimit();
        if (skuAdapter.getSelectedPosition() == -1) {
            countView.setMax(1);
        } else {
            countView.setMax(selectedSkuId);
        }
    }

}

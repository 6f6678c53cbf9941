/*
 * Shows one order's details. onCreate binds the views, hides the optional ones and wires the back,
 * phone and contact taps. onResume requests the detail for the order_id extra unless a request is
 * already in flight, and the static showOrderDetail fills the views from the loaded OrderDetail.
 * markRequestFinished and markRequestFailed clear the in-flight flag so a later resume can fetch
 * again. The order's numeric status picks the title and decides which of the discount, note,
 * footer action and rating sections appear.
 */
package com.valnorix.meidian;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.OrderDetail;
import com.valnorix.meidian.util.MoneyFormat;
import com.valnorix.meimiao.api.OrderApi;
import com.valnorix.meimiao.dialog.OrderActionDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.RatingInfo;
import com.valnorix.meimiao.ui.IMo2oActivity;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.RatingShowLayout;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read only by the contact button; while it is empty, tapping contact does nothing.
     */
    String sellerId;
    /**
     * Parsed from the order's status string in showOrderDetail. Values 1, 2, 4 and 5 each pick a
     * title, 2 enables the action footer, 4 enables the note and rating block, and 1 hides the
     * discount line.
     */
    int orderStatus;
    JsonParser gson = new JsonParser();
    private String orderId;

    TextView statusText;
    TextView receiverName, phoneText, remarkText, payAmountText, totalText;
    ImageView productImage;
    TextView productTitle, invoiceText, quantityText, quoteText, priceText;
    TextView orderNoText, deliveryText, discountText, noteText, buyerMessageText;

    TextView extraText;
    View shopRow;
    TextView actionButton;
    View footerLayout;

    /**
     * Set only in onActivityResult when a started screen returns RESULT_OK; back navigation then
     * passes RESULT_OK on to this screen's caller.
     */
    private boolean orderChanged = false;

    static void showActionDialog(OrderDetailActivity activity) {
        new OrderActionDialog(activity).show();
    }

    // Fills the views from a loaded order
    static void showOrderDetail(OrderDetailActivity activity, OrderDetail order) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric status, so the
        // server must send a decimal string such as "4".
        activity.orderStatus = Integer.parseInt(order.status);
        // Resets the optional views to GONE first, so sections shown for a previous load disappear
        // unless this order turns them on again.
        activity.hideOptionalViews();
        TextView labelView = (TextView) activity.findViewById(R.id.tv_order_label);
        labelView.setClickable(false);
        // Label types 2 and 3 show the label in the label colour with their own string; 0, 1 and
        // any other value hide it.
        switch (order.labelType) {
            case 0:
            case 1:
                labelView.setVisibility(View.GONE);
                break;
            case 2:
                labelView.setVisibility(View.VISIBLE);
                labelView.setTextColor(activity.getResources().getColor(R.color.order_label_color));
                labelView.setText(R.string.order_label_type_2);
                break;
            case 3:
                labelView.setVisibility(View.VISIBLE);
                labelView.setTextColor(activity.getResources().getColor(R.color.order_label_color));
                labelView.setText(R.string.order_label_type_3);
                break;
            default:
                labelView.setVisibility(View.GONE);
                break;
        }
        // An empty name or phone keeps whatever text the view already had, while the remark line
        // toggles its visibility on each load.
        if (order.receiver != null) {
            if (!TextUtils.isEmpty(order.receiver.name)) {
                activity.receiverName.setText(order.receiver.name);
            }
            if (!TextUtils.isEmpty(order.receiver.phone)) {
                activity.phoneText.setText(order.receiver.phone);
            }
            if (!TextUtils.isEmpty(order.receiver.remark)) {
                activity.remarkText.setText(activity.getString(R.string.prefix_remark) + order.receiver.remark);
                activity.remarkText.setVisibility(View.VISIBLE);
            } else {
                activity.remarkText.setVisibility(View.GONE);
            }
        }
        activity.priceText.setText("￥" + MoneyFormat.Format(order.price));
        // Quantity is shown with an x prefix, e.g. 3 becomes "x3".
        activity.quantityText.setText("x" + order.quantity);
        if (order.product != null) {
            if (!TextUtils.isEmpty(order.product.title)) {
                activity.productTitle.setText(order.product.title);
            }
            // Only the first image is loaded, and only when the list is non-empty and that image's
            // URL is non-empty; otherwise the image view keeps its previous content.
            if (order.product.images != null && order.product.images.size() > 0 && !TextUtils.isEmpty(order.product.images.get(0).url)) {
                ImageLoader.getInstance(activity).display(order.product.images.get(0).url, activity.productImage);
            }
            // The extra line is managed only for product kind 1; for other kinds it keeps its
            // earlier visibility, since hideOptionalViews does not touch it.
            if (order.product.kind == 1) {
                if (order.product.extra != null && !TextUtils.isEmpty(order.product.extra.text)) {
                    activity.extraText.setText(activity.getString(R.string.prefix_extra) + order.product.extra.text);
                    activity.extraText.setVisibility(View.VISIBLE);
                } else {
                    activity.extraText.setVisibility(View.GONE);
                }
            }
        }
        if (order.spec != null) {
            if (!TextUtils.isEmpty(order.spec.name)) {
                activity.invoiceText.setText(activity.getString(R.string.prefix_invoice) + order.spec.name);
            }
            // A spec price of zero or less shows a fixed text after the quote prefix instead of a
            // number.
            if (order.spec.price > 0) {
                activity.quoteText.setText(activity.getString(R.string.prefix_quote) + order.spec.price);
            } else {
                activity.quoteText.setText(activity.getString(R.string.prefix_quote) + "\u9762\u8bae");
            }
        }
        // The listener gets the whole order, so it is replaced on every load and always sees the
        // latest data.
        activity.shopRow.setOnClickListener(new ShopRowClickListener(activity, order));
        // Statuses other than 1, 2, 4 and 5 leave the title text unchanged.
        if (activity.orderStatus == 2) {
            activity.statusText.setText(R.string.order_status_2);
        } else if (activity.orderStatus == 1) {
            activity.statusText.setText(R.string.order_status_1);
        } else if (activity.orderStatus == 4) {
            activity.statusText.setText(R.string.order_status_4);
        } else if (activity.orderStatus == 5) {
            activity.statusText.setText(R.string.order_status_5);
        }
        activity.orderNoText.setText(activity.getString(R.string.prefix_order_no) + order.orderNo);
        // An empty formatted time hides the delivery line instead of showing a bare prefix.
        String timeText = MoneyFormat.formatText(order.time);
        if (!TextUtils.isEmpty(timeText)) {
            activity.deliveryText.setText(activity.getString(R.string.prefix_delivery) + timeText);
            activity.deliveryText.setVisibility(View.VISIBLE);
        } else {
            activity.deliveryText.setVisibility(View.GONE);
        }
        // The discount line is hidden for status 1 even when the order carries a discount text.
        if (activity.orderStatus != 1 && order.discount != null && !TextUtils.isEmpty(order.discount.text)) {
            activity.discountText.setText(activity.getString(R.string.prefix_discount) + order.discount.text);
            activity.discountText.setVisibility(View.VISIBLE);
        } else {
            activity.discountText.setVisibility(View.GONE);
        }
        // The buyer note appears only for status 4 and only when the receiver has a non-empty
        // note.
        if (activity.orderStatus == 4 && order.receiver != null && !TextUtils.isEmpty(order.receiver.note)) {
            activity.noteText.setText(activity.getString(R.string.prefix_note) + order.receiver.note);
            activity.noteText.setVisibility(View.VISIBLE);
        } else {
            activity.noteText.setVisibility(View.GONE);
        }
        // A message made only of digits, e.g. "123", shows the default message resource instead.
        // isDigitsOnly reads the string's length, so buyerMessage must not be null here.
        if (!TextUtils.isDigitsOnly(order.buyerMessage)) {
            activity.buyerMessageText.setText(activity.getString(R.string.format_buyer_message, order.buyerMessage));
        } else {
            activity.buyerMessageText.setText(activity.getString(R.string.format_buyer_message, activity.getString(R.string.buyer_message_default)));
        }
        TextView rateView = (TextView) activity.findViewById(R.id.tv_discount_rate);
        rateView.setGravity(Gravity.RIGHT);
        // A rate above zero is passed as a Float into the format resource, e.g. 8.5F; zero or a
        // negative rate hides the view.
        if (order.rate > 0.0F) {
            rateView.setText(activity.getString(R.string.format_discount_rate, Float.valueOf(order.rate)));
            rateView.setVisibility(View.VISIBLE);
        } else {
            rateView.setVisibility(View.GONE);
        }
        TextView couponView = (TextView) activity.findViewById(R.id.tv_coupon);
        couponView.setGravity(Gravity.RIGHT);
        // The coupon line shows a fixed prefix followed by the coupon name, and is hidden without
        // a named coupon.
        if (order.coupon != null && !TextUtils.isEmpty(order.coupon.name)) {
            couponView.setText("\u4f18\u60e0\u5238\uff1a" + order.coupon.name);
            couponView.setVisibility(View.VISIBLE);
        } else {
            couponView.setVisibility(View.GONE);
        }
        activity.payAmountText.setText("￥" + MoneyFormat.Format(order.payAmount));
        activity.totalText.setText(activity.getString(R.string.format_total_amount, MoneyFormat.Format(order.totalAmount)));
        // Only status 2 shows the footer and wires the action button; every other status hides the
        // footer.
        if (activity.orderStatus == 2) {
            activity.actionButton.setText(R.string.order_action_text);
            activity.footerLayout.setVisibility(View.VISIBLE);
            activity.actionButton.setOnClickListener(new ActionButtonClickListener(activity));
        } else {
            activity.footerLayout.setVisibility(View.GONE);
        }
        // Status 4 reveals the rating block. A ratingId that is empty or equal to "0" counts as
        // not rated and shows the no-rating text instead.
        if (activity.orderStatus == 4) {
            View ratingContainer = activity.findViewById(R.id.layout_rating);
            ratingContainer.setVisibility(View.VISIBLE);
            String ratingId = order.ratingId;
            if (!TextUtils.isEmpty(ratingId) && !ratingId.equals("0")) {
                ratingContainer.findViewById(R.id.tv_no_rating).setVisibility(View.GONE);
                ratingContainer.findViewById(R.id.layout_rating_show).setVisibility(View.VISIBLE);
                ratingContainer.findViewById(R.id.tv_score_detail).setVisibility(View.VISIBLE);
                RatingShowLayout ratingShowLayout = (RatingShowLayout) activity.findViewById(R.id.layout_rating_show);
                // Scores appear only for product kind 1 with rating data. first, second, third and
                // fourth must all be non-null, because their scores are read directly.
                if (order.product != null && order.product.kind == 1) {
                    RatingInfo rating = order.rating;
                    if (rating != null) {
                        ratingShowLayout.setVisibility(View.VISIBLE);
                        ratingShowLayout.setScores(rating.first.score, rating.second.score, rating.third.score, rating.fourth.score);
                    } else {
                        ratingShowLayout.setVisibility(View.GONE);
                    }
                } else {
                    ratingShowLayout.setVisibility(View.GONE);
                }
                ((TextView) ratingContainer.findViewById(R.id.tv_score_detail)).setOnClickListener(new RatingDetailClickListener(activity, ratingId));
            } else {
                ratingContainer.findViewById(R.id.tv_no_rating).setVisibility(View.VISIBLE);
                ratingContainer.findViewById(R.id.layout_rating_show).setVisibility(View.GONE);
                ratingContainer.findViewById(R.id.tv_score_detail).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the in-flight flag so the next onResume can request again; the return value is always
     * false.
     */
    static boolean markRequestFinished(OrderDetailActivity activity) {
        activity.requestInFlight = false;
        return false;
    }

    /**
     * Same effect as markRequestFinished, used on the failure path.
     */
    static boolean markRequestFailed(OrderDetailActivity activity) {
        activity.requestInFlight = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist while
        // BaseActivity.onCreate runs.
        setContentView(R.layout.dian_activity_order_detail);
        super.onCreate(savedInstanceState);

        // May be null when launched without the extra; onResume then sends no request.
        orderId = getIntent().getStringExtra("order_id");
        statusText = (TextView) findViewById(R.id.tv_title);

        receiverName = (TextView) findViewById(R.id.tv_receive_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        remarkText = (TextView) findViewById(R.id.tv_remark);

        productImage = (ImageView) findViewById(R.id.iv_product_image);
        productTitle = (TextView) findViewById(R.id.tv_product_name);
        invoiceText = (TextView) findViewById(R.id.tv_is_invoice);

        quantityText = (TextView) findViewById(R.id.tv_product_count);
        quoteText = (TextView) findViewById(R.id.tv_rebuild_price);
        priceText = (TextView) findViewById(R.id.tv_product_price);
        extraText = (TextView) findViewById(R.id.tv_mobile_count);
        shopRow = findViewById(R.id.rl_shop);

        orderNoText = (TextView) findViewById(R.id.tv_order_id);
        deliveryText = (TextView) findViewById(R.id.tv_delivery_type);
        discountText = (TextView) findViewById(R.id.tv_discount);
        noteText = (TextView) findViewById(R.id.tv_buyer_remark);
        buyerMessageText = (TextView) findViewById(R.id.tv_sub_remark);

        actionButton = (TextView) findViewById(R.id.tv_order_action);
        footerLayout = findViewById(R.id.flyt_footer_layout);

        payAmountText = (TextView) findViewById(R.id.tv_order_pay);
        totalText = (TextView) findViewById(R.id.tv_product_totol);

        // Optional sections start hidden until showOrderDetail decides which ones to show.
        hideOptionalViews();

        // event register
        findViewById(R.id.iv_back).setOnClickListener(this);
        phoneText.setOnClickListener(this);
        findViewById(R.id.btn_contact).setOnClickListener(this);
        findViewById(R.id.iv_phone_icon).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending request blocks a new one, so a resume during loading sends nothing; otherwise
        // every resume refetches the order.
        if(requestInFlight) return;

        showDefaultLoading();
        requestInFlight = true;

        // Without an order_id the loading indicator is still shown and requestInFlight stays true,
        // so later resumes send nothing either.
        if(!TextUtils.isEmpty(orderId)) {
            OrderApi.getOrderDetail(orderId, new OrderDetailCallback(this));
        }
    }

    // 隐藏可选项数据
    final void hideOptionalViews() {
        // Must run only after onCreate has bound the fields, since it dereferences them directly.
        remarkText.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        deliveryText.setVisibility(View.GONE);
        noteText.setVisibility(View.GONE);
        findViewById(R.id.layout_rating).setVisibility(View.GONE);
        findViewById(R.id.tv_order_label).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The result is set before finish() so the caller receives it.
                if (orderChanged) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_phone:
            case R.id.iv_phone_icon:{
                // The number dialled is whatever the phone view shows, so it is a real number only
                // after the receiver phone has been loaded.
                String phoneNumber = phoneText.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                break;
            }
            case R.id.btn_contact: {
                // Chat opens only when a seller id exists, the user is logged in and the seller is
                // not the current user.
                if (!TextUtils.isEmpty(sellerId) && UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().getUserId().equals(sellerId)) {
                    Intent intent = new Intent(this, IMo2oActivity.class);
                    intent.putExtra("user_id", sellerId);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, from any request code, marks the order changed, passes RESULT_OK on to
        // the caller and closes this screen; other results are ignored.
        if(resultCode == Activity.RESULT_OK) {
            orderChanged = true;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button so the system back key also reports the change.
        if(orderChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}

/*
 * Fills a profile header from a UserInfoItem and drives a follow button whose look depends on a
 * numeric status. bind sets the name, the circular avatar, the badge, the phone link, the follow
 * button and two shop text lines, and attaches click listeners that hold this view and the data.
 * The package-level static helpers expose status drawing and the loading flag to other classes in
 * the package. requestFollow sets loading so further taps are ignored until clearLoading resets
 * it.
 */
package com.valnorix.meimiao.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.UserInfoItem;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

@TargetApi(11)
public class BAHomepageView extends LinearLayout {

    private ImageView avatarView;
    private TextView titleView;
    private ImageView badgeView;

    private TextView linkView;
    private TextView actionView;

    private TextView nameView;
    private TextView dateView;

    /**
     * Last follow status taken from bind; setStatus draws the button from its argument, not from
     * this field.
     */
    int status;

    /**
     * Set by requestFollow and cleared only by clearLoading, so at most one follow request from
     * this view is pending at a time.
     */
    boolean loading = false;

    static void applyStatus(BAHomepageView view, int status) {
        view.setStatus(status);
    }

    // Sends a follow request unless one is already in flight.
    static void requestFollow(BAHomepageView view, int status, String userId) {
        if (!view.loading) {
            view.loading = true;
            // The status goes to the API as its decimal text, so status 2 is sent as "2".
            UserApi.follow(userId, "" + status, new FollowCallback(view));
        }
    }

    /**
     * Always returns false after clearing the flag.
     */
    static boolean clearLoading(BAHomepageView view) {
        view.loading = false;
        return false;
    }

    public BAHomepageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public BAHomepageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BAHomepageView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ba_homepage_header, this);

        avatarView = (ImageView) findViewById(R.id.ba_homepage_icon);
        titleView = (TextView) findViewById(R.id.ba_homepage_name);
        badgeView = (ImageView) findViewById(R.id.ba_homepage_badge);

        linkView = (TextView) findViewById(R.id.ba_homepage_call);
        actionView = (TextView) findViewById(R.id.ba_follow_layout);

        nameView = (TextView) findViewById(R.id.ba_homepage_shop);
        dateView = (TextView) findViewById(R.id.ba_homepage_street);

        TypefaceUtils.applyTypeface(this);
    }

    /**
     * With null data, each branch that checks data hides the phone link and the follow button. The
     * title, avatar, badge and shop lines keep whatever they showed before.
     */
    public final void bind(UserInfoItem data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.userName)) {
                titleView.setText(data.userName);
            }
            // A missing portrait or an empty URL resets the avatar to the default head drawable,
            // so rebinding after a user with a photo does not leave the old image. The loader also
            // uses that drawable as both placeholder and error image.
            if (data.portrait != null && !TextUtils.isEmpty(data.portrait.originalUrl)) {
                ImageLoader.getInstance(getContext()).displayWithAnimation(data.portrait.originalUrl, avatarView,
                        R.drawable.ba_head, R.drawable.ba_head,
                        ImageLoader.getInstance(getContext()).circleTransformation(), null);
            } else {
                avatarView.setImageResource(R.drawable.ba_head);
            }
            // The badge shows for any level above zero; zero or a negative level hides it.
            if (data.level > 0) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }

        if (data != null && !TextUtils.isEmpty(data.phone)) {
            linkView.setVisibility(View.VISIBLE);
            linkView.setOnClickListener(new HomepageClickListener(this, data));
        } else {
            linkView.setVisibility(View.GONE);
        }

        // The follow button appears only when isMe is exactly 0; any other value, or null data,
        // hides it.
        if (data != null && data.isMe == 0) {
            actionView.setVisibility(View.VISIBLE);
            setStatus(data.isFollow);
            status = data.isFollow;
            actionView.setOnClickListener(new HomepageActionListener(this, data));
        } else {
            actionView.setVisibility(View.GONE);
        }

        if (data != null) {
            if (!TextUtils.isEmpty(data.shopName)) {
                nameView.setVisibility(View.VISIBLE);
                // Each shop line is a resource prefix followed by the value, so prefix P and name
                // N read as PN. An empty value hides the line rather than showing the bare prefix.
                String shopFlag = getContext().getResources().getString(R.string.shop_name_prefix);
                nameView.setText(new StringBuilder(shopFlag).append(data.shopName).toString());
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.shopAddress)) {
                dateView.setVisibility(View.VISIBLE);
                String addressFlag = getContext().getResources().getString(R.string.shop_address_prefix);
                dateView.setText(new StringBuilder(addressFlag).append(data.shopAddress).toString());
            } else {
                dateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The label comes from CommonUtils.getTypeLabel. Statuses 1 and 2 show the button selected
     * with no icon; every other value shows it unselected, with the follow icon on the left and 5
     * dp of padding to the text.
     */
    private void setStatus(int status) {

        actionView.setText(CommonUtils.getTypeLabel(status));

        if (1 == status || 2 == status) {
            actionView.setCompoundDrawables(null, null, null, null);
            actionView.setSelected(true);
        } else {
            actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_icon_light, 0, 0, 0);
            actionView.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
            actionView.setSelected(false);
        }
    }
}

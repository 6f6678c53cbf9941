/*
 * Binds user cards to recycled rows and, on a row tap, starts the homepage activity for that
 * card's user. Pages arrive through addPage, whose flag decides whether old rows go first. getView
 * inflates a row only once and stores the card in the row's tag, and onClick reads the card back
 * from that tag.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.BaseListAdapter;
import com.valnorix.meimiao.model.UserCard;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of BAs: avatar, name, shop, distance and fans. A tap opens the BA's homepage.
 */
public class ShopAdapter extends BaseListAdapter<UserCard> implements View.OnClickListener {

    public ShopAdapter(Context context) {
        super(context);
    }

    /** Shows a first page (replacing the rows) or a next one (added below). */
    final void addPage(List<UserCard> users, boolean first) {
        // Before the first page getItems() may be null, so a fresh list is made then even when
        // first is false; when first is true the old rows are dropped.
        if (first || getItems() == null) {
            setItems(new ArrayList<UserCard>());
        }
        if (users != null) {
            getItems().addAll(users);
        }
        // This runs even when users is null, so an empty first page still clears the rows on
        // screen.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ba_card, parent, false);
            TypefaceUtils.applyTypeface(convertView);
            // Only a newly inflated row gets the listener; a recycled row already has it.
            convertView.setOnClickListener(this);
        }
        UserCard user = getItem(position);
        // The row is tagged again on every bind, so a tap on a recycled row opens the user it now
        // shows, not the one it showed before.
        convertView.setTag(user);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.ba_avatar);
        // The avatar is reset first, so a recycled row never keeps the previous user's avatar
        // while the new image loads or when the card has none.
        avatar.setImageResource(R.drawable.default_avatar);
        if (user.avatar != null) {
            ImageLoader.getInstance(context).displayWithPlaceholder(user.avatar.originalUrl, avatar,
                    R.drawable.default_avatar, R.drawable.default_avatar);
        }
        ((TextView) convertView.findViewById(R.id.ba_name)).setText(user.nickname);
        ((TextView) convertView.findViewById(R.id.ba_shop)).setText(user.location);
        ((TextView) convertView.findViewById(R.id.ba_distance)).setText(user.distanceWord);
        ((TextView) convertView.findViewById(R.id.ba_followers)).setText(
                context.getString(R.string.follower, user.followerCount));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the card bound last in getView.
        UserCard user = (UserCard) v.getTag();
        Intent intent = new Intent(context, BAHomepageActivity.class);
        intent.putExtra("user_id", user.userId);
        intent.putExtra("user_name", user.nickname);
        context.startActivity(intent);
    }
}

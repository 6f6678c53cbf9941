/*
 * Binds nearby-user cards, opens BAHomepageActivity for a tapped card, and starts paging from
 * getView. The owner sets loadState to MORE when another page exists. Binding the last cell then
 * switches loadState to LOADING and calls the listener once, so redrawing that cell asks again
 * only after the owner sets MORE again.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserCard;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.LoadMoreState;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of nearby BAs: avatar, name and distance. A tap opens the BA's homepage; showing the last
 * cell while more may come asks for the next page.
 */
public final class NearbyAdapter extends BaseListAdapter<UserCard> implements View.OnClickListener {
    private LoadMoreState loadState = LoadMoreState.HIDE;
    private OnLoadMoreListener loadMoreListener;

    public NearbyAdapter(Fragment fragment) {
        super(fragment.getActivity());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadState(LoadMoreState state) {
        this.loadState = state;
    }

    /** Shows a first page (replacing the cells) or a next one (added after). */
    public void addPage(List<UserCard> users, boolean first) {
        // A first page replaces the list, and a missing list is created so that later pages have a
        // list to add to.
        if (first || getItems() == null) {
            setItems(new ArrayList<UserCard>());
        }
        // With null users the list stays as it was but is still redrawn.
        if (users != null) {
            getItems().addAll(users);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_nearby_ba, parent, false);
            TypefaceUtils.applyTypeface(convertView);
            // The click listener is attached only once, at inflation. onClick finds the card
            // through the tag that each bind sets.
            convertView.setOnClickListener(this);
        }
        UserCard user = getItem(position);
        convertView.setTag(user);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.ba_avatar);
        // The avatar is reset first, so a recycled cell never shows the previous user's picture,
        // even when this card has no avatar.
        avatar.setImageResource(R.drawable.default_avatar);
        if (user.avatar != null) {
            ImageLoader.getInstance(context).displayWithPlaceholder(user.avatar.originalUrl, avatar,
                    R.drawable.default_avatar, R.drawable.default_avatar);
        }
        ((TextView) convertView.findViewById(R.id.ba_name)).setText(user.nickname);
        ((TextView) convertView.findViewById(R.id.ba_distance)).setText(user.distanceWord);
        if (position == getCount() - 1 && loadState == LoadMoreState.MORE && loadMoreListener != null) {
            // loadState is moved to LOADING before the call, so the listener is not called again
            // when the last cell is rebound before the page arrives.
            loadState = LoadMoreState.LOADING;
            loadMoreListener.onLoadMore();
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the card set in getView, so a tap always opens the user the cell shows now.
        UserCard user = (UserCard) v.getTag();
        Intent intent = new Intent(context, BAHomepageActivity.class);
        intent.putExtra("user_id", user.userId);
        intent.putExtra("user_name", user.nickname);
        context.startActivity(intent);
    }
}

/*
 * Handles taps in the grid of liking users under a feed row. Every tap logs a like_list_click
 * event with the row's pg value and the cell index. The last cell toggles the current user's like
 * on the show through ApiClient, or opens login when no user is signed in. Any other cell opens
 * the tapped user's home page.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.message.BasicNameValuePair;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final FeedShow item;
    final ViewHolder holder;
    final ShowListAdapter adapter;

    ListItemClickListener(ShowListAdapter adapter, ViewHolder holder, FeedShow item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {

        // The row position comes from the tag getView sets on the divider view; the grid's own
        // position is the cell index.
        int pos = (Integer) holder.dividerView.getTag();
        Properties props = new Properties();
        props.put("pg", String.valueOf(pos / 20));
        props.put("idx", String.valueOf(position));
        StatisticsManager.getInstance().logValueEvent(adapter.activity, "like_list_click", -1.0F, props);

        // The final cell of the grid acts as the like toggle.
        if (position == (holder.gridAdapter.getCount() - 1)) {


            if (MyApplication.currentUser != null && !TextUtils.isEmpty(MyApplication.currentUser.userId)) {
                int type = 0;
                if (null != item && null != item.likeInfo) {
                    // Flips the like flag. isLike 1 gives type 0, which removes the like, and
                    // isLike 0 gives type 1, which adds it. Without like info, type stays 0.
                    type = (item.likeInfo.isLike + 1) % 2;
                }
                // While the adapter's requesting flag is set, further like taps send nothing.
                if (!adapter.requesting) {
                    adapter.requesting = true;
                    String api;
                    if (type == 0) {
                        api = "like/like_delete";
                    } else {
                        api = "like/like_add";
                    }
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("show_id", item.showId));
                    // LikeRequestCallback receives the adapter, the row position and the requested
                    // type.
                    ApiClient.request(params, api, "post", new LikeRequestCallback(adapter, pos, type));
                }
            } else {
                // A signed-out user goes to the login screen and no request is sent.
                adapter.activity.startActivity(new Intent(adapter.activity, LoginActivity.class));
            }

        } else {
            UserInfo userInfo = holder.gridAdapter.getItem(position);
            String userId = null;
            if (view.getTag() != null) {
                userId = view.getTag().toString();
            }
            // A cell whose view tag reads "more", in any letter case, opens nothing.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userId) && !"more".equalsIgnoreCase(userId)) {
                Class<?> cls = UserHomepageActivity.class;
                // User type 3 opens BAHomepageActivity; every other type opens
                // UserHomepageActivity.
                if (userInfo.type == 3) {
                    cls = BAHomepageActivity.class;
                }
                Intent intent = new Intent(adapter.activity, cls);
                intent.putExtra("user_name", userInfo.userName);
                intent.putExtra("user_id", userInfo.userId);
                adapter.activity.startActivity(intent);
            }

        }

    }
}

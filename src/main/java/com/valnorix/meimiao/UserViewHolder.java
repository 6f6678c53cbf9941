/*
 * Holds the views of one user search row. UserSearchAdapter.getView fills it once when the row is
 * inflated and reads it back from the row's tag on reuse; it also keeps a reference to the adapter
 * that built it.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UserViewHolder
{

    public ImageView avatar;
    public RelativeLayout container;
    public View divider;
    public Button followButton;
    public View itemView;
    public TextView nameText;
    final UserSearchAdapter adapter;
    public TextView tagText;
    public TextView descText;

    UserViewHolder(UserSearchAdapter adapter)
    {
        this.adapter = adapter;
    }
}

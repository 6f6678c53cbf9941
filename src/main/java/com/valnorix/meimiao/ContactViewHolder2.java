/*
 * Caches the views of one contact row so ContactListAdapter2.getView finds them through the row's
 * tag instead of calling findViewById on every bind; the fields are filled once, when the row is
 * inflated.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ContactViewHolder2 {
    final ContactListAdapter2 adapter;
    public ImageView avatarView;
    public Button followButton;
    public View flagView;
    public View itemView;
    public TextView nameView;
    public RelativeLayout placeholderLayout;
    public TextView subtitleView;
    public TextView tagView;

    ContactViewHolder2(ContactListAdapter2 contactListAdapter2) {
        this.adapter = contactListAdapter2;
    }
}

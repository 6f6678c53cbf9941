package com.valnorix.meimiao;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a row's child views so getView looks them up once per inflated row. The fields are filled
 * in ContactListAdapter.getView.
 */
final class ContactViewHolder {
    
    ContactViewHolder(ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    final ContactListAdapter adapter;
    
    public View divider;

    public RelativeLayout sectionHeader;
    
    public ImageView sectionIcon;
    
    public ImageView avatar;
    
    public View badge;

    public TextView sectionTitle;

    public TextView nameText;

    public TextView tagText;

    public TextView subtitle;

    public Button actionButton;
    
}

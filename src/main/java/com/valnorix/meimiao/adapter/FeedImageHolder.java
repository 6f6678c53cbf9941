/*
 * Holds one item's container, image, label and divider views. The protected constructor limits
 * creation to this package and subclasses.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class FeedImageHolder
{
    public ViewGroup container;
    public ImageView image;
    public TextView label;
    public View divider;

    protected FeedImageHolder()
    {
    }
}

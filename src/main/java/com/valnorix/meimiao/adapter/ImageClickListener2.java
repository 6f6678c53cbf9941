/*
 * Removes the image at a fixed position from an ImageGridAdapter when tapped. The adapter's
 * OnImageActionListener, if set, is told the index before the item is removed.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

final class ImageClickListener2 implements View.OnClickListener
{
    final ImageGridAdapter adapter;
    /**
     * The position is fixed when the listener is built and is not updated afterwards.
     */
    private int position;

    public ImageClickListener2(ImageGridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View paramView)
    {
        if (adapter.listener != null)
        {
            adapter.listener.onItemRemove(this.position);
        }
        adapter.removeItem(position);
    }
}

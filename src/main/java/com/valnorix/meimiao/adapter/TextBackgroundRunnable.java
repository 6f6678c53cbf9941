/*
 * Runs after the text is laid out. It gives the bubble the left background for view type 0 or the
 * right one for type 2. Multi-line text then gets pixel padding, wider on one side.
 */
package com.valnorix.meimiao.adapter;

import com.valnorix.meimiao.R;

final class TextBackgroundRunnable implements Runnable {
    final int     type;
    final ViewHolder2 holder;
    final GroupMessageAdapter adapter;

    TextBackgroundRunnable(GroupMessageAdapter groupMessageAdapter, int _type, ViewHolder2 _holder) {
        adapter = groupMessageAdapter;
        type = _type;
        holder = _holder;
    }

    @Override
    public final void run() {
        if (type == 0)
            holder.contentView.setBackgroundResource(R.drawable.bg_bubble_left);
        else if (type == 2)
            holder.contentView.setBackgroundResource(R.drawable.bg_bubble_right);
        // Only text that wraps to more than one line has its padding changed. Any other view type
        // keeps its background and padding.
        if (holder.contentView.getLineCount() > 1)
            if (type == 0)
                holder.contentView.setPadding(18, 22, 38, 22);
            else if (type == 2)
                holder.contentView.setPadding(38, 22, 18, 22);
    }

}

/*
 * Handles a tap on a self row's status icon. It finds the message at the position stored in the
 * icon's tag and builds a content string from its type. It then passes type, content and position
 * to the activity's addMessage.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.ChatMessage;

final class ItemClickListener implements View.OnClickListener {
    final GroupMessageAdapter adapter;

    ItemClickListener(GroupMessageAdapter groupMessageAdapter) {
        adapter = groupMessageAdapter;
    }

    @Override
    public final void onClick(View v) {
        ChatMessage item;
        item = adapter.getItem((Integer) v.getTag());
        if (item == null || ((Integer) v.getTag()).intValue() >= adapter.getCount() || ((Integer) v.getTag()).intValue() < 0)
            return;
        String content = "";
        // Text messages send their text. Images send the image id, or the local path if there is
        // no id. Goods send "showId,goodsId", for example "7,42". Any other type sends an empty
        // string.
        switch (item.type) {
        case 1:
            content = item.text;
            break;
        case 2:
            if (!TextUtils.isEmpty(item.image.imageId)) {
                content = item.image.imageId;

            }
            else if (!TextUtils.isEmpty(item.image.imagePath)) {
                content = item.image.imagePath;
            }
            break;
        case 3:
            StringBuilder builder = new StringBuilder();
            builder.append(item.showId).append(",").append(item.goodsId);
            content = builder.toString();
            break;
        }
        adapter.activity.addMessage(item.type, content, (Integer) v.getTag());

    }
}

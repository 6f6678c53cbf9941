package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.model.EmojiType;
import com.valnorix.meimiao.model.IntTriple;

/**
 * A cell of the group chat's panel: goods open the goods chooser, the picture the camera
 * (request 200), whose picture is sent.
 */
final class GroupEmojiClickListener implements AdapterView.OnItemClickListener {
    final IMGroupActivity activity;

    GroupEmojiClickListener(IMGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntTriple item = activity.gridAdapter.getItem(position);
        if (item.third == EmojiType.PURCHASE) {
            activity.openGoodsSelector();
        } else if (item.third == EmojiType.PICTURE) {
            activity.startActivityForResult(new Intent(activity, CameraActivity.class), 200);
        }
    }
}

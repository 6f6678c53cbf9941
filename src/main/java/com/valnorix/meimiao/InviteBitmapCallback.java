/*
 * Loads the invite share image. The handler messages bracket the load, and a loaded bitmap is
 * handed to shareToWeibo together with the activity.
 */
package com.valnorix.meimiao;

import android.graphics.Bitmap;

import com.valnorix.meimiao.utils.BitmapLoadCallback;

/**
 * Posts 6 at start and 7 on every end. Only a non-null bitmap reaches shareToWeibo.
 */
final class InviteBitmapCallback implements BitmapLoadCallback {
    final InviteFriendsActivity activity;

    InviteBitmapCallback(InviteFriendsActivity inviteFriendsAct) {
        this.activity = inviteFriendsAct;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // Message 7 is posted before the share call, even for a null bitmap, so every message 6
        // gets its closing 7.
        this.activity.handler.sendEmptyMessage(7);
        if (bitmap != null) {
            InviteFriendsActivity.shareToWeibo(this.activity, bitmap);
        }
    }

    @Override
    public final void onStart() {
        this.activity.handler.sendEmptyMessage(6);
    }

    @Override
    public final void onError() {
        // A failed load posts only 7 and never reaches the share step.
        this.activity.handler.sendEmptyMessage(7);
    }
}

/*
 * Bitmap listener used by MeimiaoPushReceiver for pushes that carry an image. On success it posts
 * the notification with the loaded picture through showNotification. Start and failure do nothing,
 * so a failed image load leaves that push unshown.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.valnorix.meimiao.model.PushMessage;

final class PushImageCallback implements BitmapLoadListener {
    final MeimiaoPushReceiver receiver;
    final PushMessage pushMessage;
    final Context context;

    PushImageCallback(MeimiaoPushReceiver receiver, PushMessage pushMessage, Context context) {
        this.receiver = receiver;
        this.pushMessage = pushMessage;
        this.context = context;
    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onLoadSuccess(Bitmap bitmap) {
        MeimiaoPushReceiver.showNotification(bitmap, pushMessage, context);
    }

    @Override
    public final void onLoadFailed() {

    }
}

/*
 * Receives pushes from the XG push service and turns custom text messages into notifications;
 * every other callback is empty. onTextMessage parses the message content as a PushMessage. With
 * an image URL it loads the bitmap asynchronously, and PushImageCallback posts the notification
 * once the image loads. Without one, it posts at once with no picture. showNotification builds the
 * notification that opens MainActivity with the push id.
 */
package com.valnorix.meimiao.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.MainActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.PushMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MeimiaoPushReceiver extends XGPushBaseReceiver {
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String customMessage = message.getContent();
        Logger.log("CustomReceiver", "getCustomContent : " + customMessage);
        // Blank content is only logged, and nothing is shown.
        if (message != null && !TextUtils.isEmpty(customMessage)) {
            Logger.warn("getCustomContent : " + customMessage);
            Gson gson = new Gson();
            final PushMessage pushMessage = gson.fromJsonWithNoException(customMessage, PushMessage.class);
            // If the image fails to load, PushImageCallback does nothing, so no notification
            // appears at all for that push.
            if (pushMessage != null && !TextUtils.isEmpty(pushMessage.imageUrl)) {
                ImageLoader.loadBitmapAsync(pushMessage.imageUrl, new PushImageCallback(this, pushMessage, context), context);
            } else if (pushMessage != null) {
                showNotification(null, pushMessage, context);
            }
        }
    }

    /**
     * Static so that PushImageCallback can call it after the image loads. The title and text come
     * straight from the push.
     */
    static void showNotification(Bitmap bitmap, PushMessage pushMessage, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the back stack and delivers
        // the intent to it, rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("push_id", pushMessage.pushId);
        intent.putExtra("push", true);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extras are replaced by the newest push.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(pushMessage.pushTitle);
        builder.setContentText(pushMessage.pushContent);
        builder.setDefaults(17);
        builder.setContentIntent(pi);
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            // setBuilder attaches the big-picture style to the builder, so build() includes the
            // image.
            bigPictureStyle.setBuilder(builder);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new push replaces the previous notification instead of adding
        // another.
        notificationManager.notify(1, builder.build());
    }
}

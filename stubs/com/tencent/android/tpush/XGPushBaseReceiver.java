/*
 * Stand-in for the Tencent XG push SDK: the receiver an app extends to get pushes. onReceive turns
 * the stand-in's broadcasts into the callbacks, as the SDK does. Actions and their extras:
 *  ACTION_TEXT_MESSAGE          EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT -> onTextMessage
 *  ACTION_NOTIFICATION_CLICKED  EXTRA_MSG_ID, EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT,
 *                               EXTRA_ACTION_TYPE (0 clicked, 2 deleted) -> onNotifactionClickedResult
 *  ACTION_NOTIFICATION_SHOWED   EXTRA_MSG_ID, EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT
 *                                                                   -> onNotifactionShowedResult
 *  ACTION_REGISTER_RESULT       EXTRA_ERROR_CODE, EXTRA_TOKEN     -> onRegisterResult
 *  ACTION_UNREGISTER_RESULT     EXTRA_ERROR_CODE                  -> onUnregisterResult
 *  ACTION_SET_TAG_RESULT        EXTRA_ERROR_CODE, EXTRA_TAG_NAME  -> onSetTagResult
 *  ACTION_DELETE_TAG_RESULT     EXTRA_ERROR_CODE, EXTRA_TAG_NAME  -> onDeleteTagResult
 * A missing error code reads as SUCCESS (0). Other actions are ignored.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;

    public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED";
    public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.tpush.action.NOTIFICATION_SHOWED";
    public static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.action.REGISTER_RESULT";
    public static final String ACTION_UNREGISTER_RESULT = "com.tencent.android.tpush.action.UNREGISTER_RESULT";
    public static final String ACTION_SET_TAG_RESULT = "com.tencent.android.tpush.action.SET_TAG_RESULT";
    public static final String ACTION_DELETE_TAG_RESULT = "com.tencent.android.tpush.action.DELETE_TAG_RESULT";

    public static final String EXTRA_MSG_ID = "com.tencent.android.tpush.msg_id";
    public static final String EXTRA_TITLE = "com.tencent.android.tpush.title";
    public static final String EXTRA_CONTENT = "com.tencent.android.tpush.content";
    public static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.custom_content";
    public static final String EXTRA_ACTION_TYPE = "com.tencent.android.tpush.action_type";
    public static final String EXTRA_ERROR_CODE = "com.tencent.android.tpush.error_code";
    public static final String EXTRA_TOKEN = "com.tencent.android.tpush.token";
    public static final String EXTRA_TAG_NAME = "com.tencent.android.tpush.tag_name";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS);
        switch (action) {
            case ACTION_TEXT_MESSAGE:
                onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotifactionClickedResult(context, XGPushClickedResult.fromExtras(intent));
                break;
            case ACTION_NOTIFICATION_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra(EXTRA_MSG_ID, 0L),
                        intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                        intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
                break;
            case ACTION_REGISTER_RESULT:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case ACTION_UNREGISTER_RESULT:
                onUnregisterResult(context, errorCode);
                break;
            case ACTION_SET_TAG_RESULT:
                onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
                break;
            case ACTION_DELETE_TAG_RESULT:
                onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}

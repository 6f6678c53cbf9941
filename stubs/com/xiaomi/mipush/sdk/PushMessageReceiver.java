/*
 * Stand-in for the Xiaomi MiPush SDK: the receiver an app extends to get pushes. onReceive turns
 * broadcasts into the callbacks, as the SDK does. Actions and their extras:
 *  ACTION_PASS_THROUGH_MESSAGE   EXTRA_MESSAGE_ID, EXTRA_CONTENT, EXTRA_TOPIC, EXTRA_ALIAS
 *                                                          -> onReceivePassThroughMessage
 *  ACTION_NOTIFICATION_ARRIVED   same extras                -> onNotificationMessageArrived
 *  ACTION_NOTIFICATION_CLICKED   same extras                -> onNotificationMessageClicked
 *  ACTION_COMMAND_RESULT         EXTRA_COMMAND, EXTRA_COMMAND_ARGUMENTS (String ArrayList),
 *                                EXTRA_RESULT_CODE (long, 0 = success), EXTRA_REASON
 *                                -> onCommandResult, and for COMMAND_REGISTER also
 *                                   onReceiveRegisterResult
 * MiPushClient.registerPush sends the register command result.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns broadcasts carrying this stub's own action and extra names into the abstract callbacks, so
 * MiPushClient.registerPush or a test can drive them with a plain broadcast, where the real SDK
 * feeds its receiver from the MiPush service.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_PASS_THROUGH_MESSAGE = "com.xiaomi.mipush.action.PASS_THROUGH_MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.xiaomi.mipush.action.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.xiaomi.mipush.action.NOTIFICATION_CLICKED";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.action.COMMAND_RESULT";

    public static final String EXTRA_MESSAGE_ID = "com.xiaomi.mipush.message_id";
    public static final String EXTRA_CONTENT = "com.xiaomi.mipush.content";
    public static final String EXTRA_TOPIC = "com.xiaomi.mipush.topic";
    public static final String EXTRA_ALIAS = "com.xiaomi.mipush.alias";
    public static final String EXTRA_COMMAND = "com.xiaomi.mipush.command";
    public static final String EXTRA_COMMAND_ARGUMENTS = "com.xiaomi.mipush.command_arguments";
    public static final String EXTRA_RESULT_CODE = "com.xiaomi.mipush.result_code";
    public static final String EXTRA_REASON = "com.xiaomi.mipush.reason";

    public static final String COMMAND_REGISTER = "register";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_PASS_THROUGH_MESSAGE:
                onReceivePassThroughMessage(context, message(intent));
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, message(intent));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, message(intent));
                break;
            case ACTION_COMMAND_RESULT:
                MiPushCommandMessage command = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                        intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS),
                        intent.getLongExtra(EXTRA_RESULT_CODE, 0L), intent.getStringExtra(EXTRA_REASON));
                onCommandResult(context, command);
                if (COMMAND_REGISTER.equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                }
                break;
            default:
                break;
        }
    }

    private static MiPushMessage message(Intent intent) {
        return new MiPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_TOPIC), intent.getStringExtra(EXTRA_ALIAS));
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}

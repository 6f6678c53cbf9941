/*
 * Handles callbacks from the MiPush SDK. Message callbacks record the payload together with either
 * its topic or its alias, in that order of preference. A clicked notification's payload is parsed
 * as JSON into a PushMessage, and its pushId chooses the activity intent to start. Command and
 * registration results are stored on this receiver instance only when the result code is 0.
 */
package com.valnorix.meimiao.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.PushMessage;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PushIntentFactory;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * Receives MiPush messages and command results.
 */
public class MiPushReceiver extends PushMessageReceiver {


    /**
     * Registration id, last payload, topic, alias and accepted time window as last seen by this
     * receiver instance.
     */
    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mStartTime;
    private String mEndTime;
    /**
     * Parses notification payloads into PushMessage when a notification is clicked.
     */
    private JsonParser mGson = new JsonParser();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // The topic wins over the alias; when both are empty neither field changes.
        if(!TextUtils.isEmpty(message.getTopic())){
            mTopic = message.getTopic();
        }else if(!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if(!TextUtils.isEmpty(message.getTopic())){
            mTopic = message.getTopic();
        }else if(!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
        // An empty payload is ignored, and a payload that parses to null starts nothing.
        if (!TextUtils.isEmpty(mMessage)) {
            PushMessage pushModel = mGson.fromJson(mMessage, PushMessage.class);
            if (pushModel != null) {
                Logger.verbose("tag_3", "pushModel.pushId = " + pushModel.pushId);
                Intent intent = PushIntentFactory.createIntent(context, pushModel.pushId);
                // Required because the receiver starts an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if(!TextUtils.isEmpty(message.getTopic())){
            mTopic = message.getTopic();
        }else if(!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list yields null arguments instead of an index error.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each recognised command stores its first argument, and accept-time also stores its
        // second, only on result code 0; other commands and failures leave state unchanged.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Records the registration id on success and logs it in debug builds.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                if (Logger.DEBUG) {
                    Logger.print("mipush", "miPushRegId = " + mRegId);
                    com.xiaomi.mipush.sdk.b.a(context, "test");
                }
            }
        }
    }

}

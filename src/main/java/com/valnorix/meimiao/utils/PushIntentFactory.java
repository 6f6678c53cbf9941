package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.MainActivity;

/**
 * Builds the intent a tapped push opens: MainActivity marked as a push launch with the push id, as
 * MeimiaoPushReceiver's notifications do; MainActivity then fetches the push's page.
 */
public final class PushIntentFactory {

    public static Intent createIntent(Context context, String pushId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("push_id", pushId);
        intent.putExtra("push", true);
        return intent;
    }
}

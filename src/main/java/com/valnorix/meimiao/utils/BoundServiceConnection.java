/*
 * Tracks the bind to the messaging service for ConnectionServiceClient. On connect it wraps the
 * binder in a Messenger, marks the client connected and flushes queued messages. On disconnect it
 * clears both fields.
 */
package com.valnorix.meimiao.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

final class BoundServiceConnection implements ServiceConnection {
    final ConnectionServiceClient owner;

    BoundServiceConnection(ConnectionServiceClient o) {
        owner = o;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        DebugLogger.error("onServiceConnected");
        // The messenger and connected flag are set before the flush so sendPendingMessages can use
        // them.
        owner.serviceMessenger = new Messenger(service);
        owner.connected = true;
        ConnectionServiceClient.sendPendingMessages(owner);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        DebugLogger.error("onServiceDisconnected");
        owner.serviceMessenger = null;
        owner.connected = false;
    }
}

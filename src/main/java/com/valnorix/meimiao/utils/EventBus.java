package com.valnorix.meimiao.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valnorix.meimiao.event.ConnectivityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The other version's bus for account changes. It relays the program's
 * "broadcast_userinfo_update" (sent on login, logout and each refreshed user) to every registered
 * listener, on the main thread. The receiver is registered with the application on the first
 * register and removed by release().
 */
public final class EventBus {
    private static EventBus instance;
    private final List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();
    private BroadcastReceiver receiver;

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Registering the same listener twice keeps one entry.
     */
    public final void register(ConnectivityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A copy, so a listener may unregister itself while it is told.
                    for (ConnectivityListener l : new ArrayList<ConnectivityListener>(listeners)) {
                        l.onUserInfoUpdate();
                    }
                }
            };
            MyApplication.getInstance().registerReceiver(receiver, new IntentFilter("broadcast_userinfo_update"));
        }
    }

    public final void unregister(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drops every listener and stops listening; a later register starts again.
     */
    public final void release() {
        listeners.clear();
        if (receiver != null) {
            MyApplication.getInstance().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

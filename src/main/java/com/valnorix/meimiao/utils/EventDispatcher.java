/*
 * Keeps one shared list of five menu items built with the application context, and passes a
 * listener to each item that accepts listeners. getInstance creates the single instance on first
 * use. release drops both the list and the instance, so the next getInstance builds new items.
 * getModels rebuilds the list when it was released or left empty.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;

import com.valnorix.meimiao.model.ActivityLauncher;
import com.valnorix.meimiao.model.ListenerRegistry;
import com.valnorix.meimiao.model.StateListener;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {

    private static EventDispatcher instance = null;
    private List<ActivityLauncher> modelList = null;

    public static synchronized EventDispatcher getInstance(Context context) {
        // The application context is kept instead of the caller's, so the long-lived singleton
        // holds no activity.
        if (instance == null)
            instance = new EventDispatcher(context.getApplicationContext());
        return instance;
    }

    private EventDispatcher(Context context) {
        initObservers(context);
    }

    private void initObservers(Context context) {
        if (modelList == null) {
            modelList = new ArrayList<>();
        } else {
            modelList.clear();
        }

        // The insertion order below is the order in which getModels returns the items.
        OrderMenuItem orderMenuItem = new OrderMenuItem(this, context);
        MessageMenuItem messageMenuItem = new MessageMenuItem(this, context);
        FavoriteMenuItem favoriteMenuItem = new FavoriteMenuItem(this, context);
        ShowMenuItem showMenuItem = new ShowMenuItem(this, context);
        SettingsMenuItem settingsMenuItem = new SettingsMenuItem(this, context);

        modelList.add(orderMenuItem);
        modelList.add(messageMenuItem);
        modelList.add(favoriteMenuItem);
        modelList.add(showMenuItem);
        modelList.add(settingsMenuItem);

    }

    public final void release() {

        if (modelList != null) {
            modelList.clear();
            modelList = null;
        }

        instance = null;
    }

    public final void dispatch(StateListener listener) {

        // Listeners are added only to the item objects present now; items that initObservers
        // builds later do not receive them.
        if (modelList != null && !modelList.isEmpty()) {

            for (ActivityLauncher stateListener : modelList) {
                if (stateListener instanceof ListenerRegistry) {
                    ((ListenerRegistry) stateListener).addListener(listener);
                }
            }
        }
    }

    public final List<ActivityLauncher> getModels(Context context) {
        if (modelList == null || modelList.isEmpty())
            initObservers(context);
        return modelList;
    }

}

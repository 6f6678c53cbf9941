/*
 * Runs a background bound service that polls server endpoints on one daemon Timer and reports to a
 * single client through Messenger. Each polling type gets at most one ConnectionTimerTask, kept in
 * pollingTasks. handleRefresh starts and stops these tasks, and stopAllRefresh clears all of them
 * at once. onCreate adds a heartbeat task on the same timer and registers a location listener, and
 * onDestroy undoes both and quits the worker looper. isContentChanged keeps one hash per type so
 * repeated identical content can be detected.
 */
package com.valnorix.meimiao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.GroupApi;
import com.valnorix.meimiao.api.ImApi;
import com.valnorix.meimiao.config.AppConfig;
import com.valnorix.meimiao.MainActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.GeoPoint;
import com.valnorix.meimiao.utils.GeolocationInfo;
import com.valnorix.meimiao.utils.GeolocationListener;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ServiceTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectionService extends Service {
    public static int notificationId = 7609;
    /**
     * chatId selects the chat fetched by requestChatUpdates, and messageId is the first argument
     * of the contacts-list request.
     */
    long chatId, userId, groupId, messageId;
    /**
     * Binder handed out by onBind; incoming client messages go to a ServiceMessageHandler that
     * holds this service.
     */
    private Messenger messenger = new Messenger(new ServiceMessageHandler(this));
    /**
     * Reply channel to the bound client; it stays null until setClientMessenger runs, so
     * stopAllRefresh checks it before sending.
     */
    Messenger clientMessenger;
    /**
     * Posts onto the InnerHandlerThread looper created in the constructor; onDestroy quits that
     * looper.
     */
    Handler workerHandler;
    JsonParser jsonParser;
    /**
     * Single daemon Timer that runs the heartbeat and every polling task on one thread, so a slow
     * task delays the others.
     */
    Timer pollTimer;
    /**
     * Polling periods in milliseconds, zero until first use; handleRefresh loads each from
     * AppConfig when it is below 1000 and reuses it afterwards.
     */
    int chat1v1PollingPeriod, chatGroupPollingPeriod, pushMsgPollingPeriod, pushAskPollingPeriod;
    int pushBeBoughtPollingPeriod, unreadMsgPollingPeriod, chatListPollingPeriod;
    /**
     * One active task per type; the presence of a key is what stops handleRefresh from scheduling
     * a second task for the same type.
     */
    HashMap<Integer, TimerTask> pollingTasks;
    /**
     * Starts at (0, 0); logLocationChange measures distance from it.
     */
    GeoPoint currentLocation;
    private GeolocationListener locationListener;
    private int heartbeatPeriod;

    /**
     * 内容hashes
     */
    HashMap<Integer, String> contentHashes;

    public ConnectionService() {
        super();
        pollTimer = new Timer(true);
        jsonParser = new JsonParser();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        HandlerThread workThread = new HandlerThread("InnerHandlerThread");
        workThread.start();
        workerHandler = new Handler(workThread.getLooper());
        pollingTasks = new HashMap<>();
        contentHashes = new HashMap<>();

        locationListener = new ServiceLocationListener(this);
        currentLocation = new GeoPoint(0, 0);
        // Sets a static tag on ApiClient, so it applies to every ApiClient user in the process.
        ApiClient.setServiceTag(ServiceTag.CONNECTION_SERVICE);
    }

    /**
     * Builds a notification that opens MainActivity with the push url and a polling_push flag;
     * notifyId is both the request code and the notification id, so reusing an id replaces the
     * shown notification and, through FLAG_UPDATE_CURRENT, refreshes the intent extras.
     */
    static void showPollingNotification(Context context, String url, String title, String text, int notifyId) {
        Intent intent = new Intent(context, MainActivity.class);
        // Needed because the context may be a service rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("polling_push_url", url);
        intent.putExtra("polling_push", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.setting_clear_cache);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Dismisses the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId, notification);
    }

    /**
     * Cancels every polling task, purges them from the timer queue and empties the map, then tells
     * the client with message 105. The heartbeat is not in pollingTasks, so it keeps running.
     */
    void stopAllRefresh() {
        Logger.info(" enter  stopAllRefresh:" + pollingTasks.size());
        if (pollingTasks.size() > 0) {
            Iterator<Integer> iterator = pollingTasks.keySet().iterator();
            while (iterator.hasNext()) {
                pollingTasks.get(iterator.next()).cancel();
            }
            pollTimer.purge();
            pollingTasks.clear();
        }
        if (clientMessenger != null) {
            try {
                // An empty content string means the message carries no data bundle.
                clientMessenger.send(buildMessage(105, ""));
            } catch (RemoteException e) {
                Logger.info("stopAllRefresh" + e.getMessage());
            }
        }
    }

    /**
     * Starts or stops the polling task of the given type.
     */
    void handleRefresh(int type, boolean state, String content) {
        // Starting a type that is already running does nothing, so the content of a repeated start
        // is ignored until that type is stopped.
        if (state) {
            if (!pollingTasks.containsKey(type)) {
                Logger.info(" true handleRefresh Type:" + type + "state:" + state + "-content-" + content);
                ConnectionTimerTask task = new ConnectionTimerTask(this, type, content);
                pollingTasks.put(type, task);
                int period;
                // Example: type 24 with no stored period reads push_msg_polling_period, whose
                // default 30 gives 30000 ms; types without a case always poll every 30000 ms.
                switch (type) {
                    case 21:
                        if (unreadMsgPollingPeriod < 1000)
                            unreadMsgPollingPeriod = AppConfig.getInt("unread_msg_polling_period", 5) * 1000;
                        period = unreadMsgPollingPeriod;
                        break;
                    case 22:
                        if (chatListPollingPeriod < 1000)
                            chatListPollingPeriod = AppConfig.getInt("chat_list_polling_period", 5) * 1000;
                        period = chatListPollingPeriod;
                        break;
                    case 23:
                        if (chat1v1PollingPeriod < 1000)
                            chat1v1PollingPeriod = AppConfig.getInt("chat_1v1_polling_period", 5) * 1000;
                        period = chat1v1PollingPeriod;
                        break;
                    case 24:
                        if (pushMsgPollingPeriod < 1000)
                            pushMsgPollingPeriod = AppConfig.getInt("push_msg_polling_period", 30) * 1000;
                        period = pushMsgPollingPeriod;
                        break;
                    case 29:
                        if (chatGroupPollingPeriod < 1000)
                            chatGroupPollingPeriod = AppConfig.getInt("chat_group_polling_period", 5) * 1000;
                        period = chatGroupPollingPeriod;
                        break;
                    case 30:
                        if (pushAskPollingPeriod < 1000)
                            pushAskPollingPeriod = AppConfig.getInt("push_ask_polling_period", 30) * 1000;
                        period = pushAskPollingPeriod;
                        break;
                    case 31:
                        if (pushBeBoughtPollingPeriod < 1000)
                            pushBeBoughtPollingPeriod = AppConfig.getInt("push_be_bought_msg_polling_period", 30) * 1000;
                        period = pushBeBoughtPollingPeriod;
                        break;
                    default:
                        period = 30000;
                        break;
                }
                Logger.debug("polling period: type:" + type + "value:" + period);
                // The task is already in the map; it runs first after one second, then with fixed
                // delay every period milliseconds.
                pollTimer.schedule(task, 1000L, period);
            }
        } else {
            Logger.info(" false handleRefresh Type:" + type + "state:" + state + "-content-" + content);
            // Stopping a type that is not running is a no-op; otherwise removing the key lets the
            // type be started again later.
            TimerTask task = pollingTasks.get(type);
            if (task != null) {
                task.cancel();
                pollingTasks.remove(Integer.valueOf(type));
                pollTimer.purge();
            }
        }
    }

    /**
     * Shares the same messenger with ApiClient; passing null clears it in both places.
     */
    void setClientMessenger(Messenger client) {
        clientMessenger = client;
        ApiClient.setMessenger(clientMessenger);
    }

    /**
     * Logs the distance between the stored location and a new one (debug builds only).
     */
    void logLocationChange(GeolocationInfo result) {
        // The whole body runs only when Logger.DEBUG is set, and currentLocation is read here but
        // not updated. The distance falls back to 0.0 when either point is null.
        if (Logger.DEBUG) {
            StringBuilder builder = new StringBuilder("distance:");
            GeoPoint previous = currentLocation;
            GeoPoint current = result.point;
            Logger.debug(builder.append(previous != null && current != null
                    ? DistanceUtil.getDistance(new LatLng(previous.latitude, previous.longitude), new LatLng(current.latitude, current.longitude)) : 0.0)
                    .append(" threshold:100.0location:").append(result.address).append("latitude:").append(current != null ? current.latitude : 0.0)
                    .append("longitude").append(current != null ? current.longitude : 0.0).toString());
        }
    }

    void requestMessageList(String content) {
        // Requests unread messages with a page size of "20"; UnreadChatTask handles the response.
        ImApi.getUnreadMsg(content, "20", new UnreadChatTask(this));
    }

    static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Stores the hash of the content for the given type and tells whether it differs from the previous one.
     */
    boolean isContentChanged(int type, String content) {
        // A missing map or empty content counts as changed and stores nothing. Example: the same
        // content passed twice returns true and then false; a different third content returns true
        // and replaces the stored hash. Hashes are compared ignoring case.
        if (contentHashes != null && !TextUtils.isEmpty(content)) {
            String oldHash = contentHashes.get(type);
            if (!TextUtils.isEmpty(oldHash)) {
                String newHash = EncryptUtils.encrypt(content);
                if (oldHash.equalsIgnoreCase(newHash)) {
                    return false;
                }
                contentHashes.put(type, newHash);
                return true;
            }
            String newHash = EncryptUtils.encrypt(content);
            contentHashes.put(type, newHash);
        }
        return true;
    }

    void requestChatList(String content) {
        // Same as requestMessageList but through GroupApi, with UnreadChatGroupTask handling the
        // response.
        GroupApi.getUnreadMsg(content, "20", new UnreadChatGroupTask(this));
    }

    void requestTabBar() {
        ImApi.getUnreadMsgCount(new UnreadMessageTask(this));
    }

    void requestMessagesAfterId() {
        // Requests the contacts list starting from messageId with 0 as the second argument;
        // ChatListTask handles the result.
        ImApi.getContactsList(messageId, 0, new ChatListTask(this));
    }

    void requestChatUpdates() {
        ImApi.getMsg(chatId, new ChatPushTask(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Asks for a location scan every 300000 ms plus an immediate refresh; onDestroy removes
        // the listener and sets the interval back to 0.
        GeolocationManager.getInstance().addListener(locationListener);
        GeolocationManager.getInstance().setScanInterval(300000);
        GeolocationManager.getInstance().refresh();
        if (pollTimer != null) {
            TimerTask heartbeat = new HeartbeatTask(this);
            // The heartbeat runs at once, then every heartbeat_period seconds from AppConfig,
            // defaulting to 60, which gives 60000 ms.
            if (heartbeatPeriod < 1000)
                heartbeatPeriod = AppConfig.getInt("heartbeat_period", 60) * 1000;
            pollTimer.schedule(heartbeat, 0, heartbeatPeriod);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder, so all clients share one handler.
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("connection_service: onDestroy");
        GeolocationManager.getInstance().removeListener(locationListener);
        GeolocationManager.getInstance().setScanInterval(0);
        // Cancelling the timer stops the heartbeat and all polling tasks together, and a cancelled
        // Timer cannot schedule again.
        pollTimer.cancel();
        workerHandler.getLooper().quit();
    }

    /**
     * Takes a pooled Message for the given what and puts non-empty content in a Bundle under
     * "content".
     */
    static Message buildMessage(int what, String content) {
        Message msg = Message.obtain(null, what);
        if (!TextUtils.isEmpty(content)) {
            Bundle data = new Bundle();
            data.putCharSequence("content", content);
            msg.setData(data);
        }
        return msg;
    }

    private int serviceFlags = Service.START_STICKY;
}

/*
 * Runs download requests on the IntentService worker thread. An intent whose "param" extra is
 * "download" has its "url" extra passed to FileDownloader along with a DownloadCallback, and other
 * intents are ignored. The remaining overrides only log and delegate to IntentService.
 */
package com.valnorix.meimiao.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.valnorix.meimiao.utils.FileDownloader;
import com.valnorix.meimiao.utils.Logger;

import java.io.IOException;

public class MyIntentService extends IntentService {

    public MyIntentService() {
        super("MyIntentService");
    }

    /**
     * Replaced by a new FileDownloader for each download intent.
     */
    FileDownloader downloader;

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extras and the "param" string are dereferenced directly, so both must be present.
        // The download runs synchronously on this worker thread, and an IOException is only
        // printed.
        if(intent.getExtras().getString("param").equals("download")){
            downloader = new FileDownloader(this);
            DownloadCallback downloadListener = new DownloadCallback(this);
            String url = intent.getExtras().getString("url");
            try {
                downloader.download(url, downloadListener);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        Logger.verbose("tag_3", "Service onCreate");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.verbose("tag_3", "Service onStart");
        super.onStart(intent,  startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.verbose("tag_3", "Service onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
        Logger.verbose("tag_3", "Service setIntentRedelivery");
    }

    @Override
    public void onDestroy() {
        Logger.verbose("tag_3", "Service onDestroy");
        super.onDestroy();
    }
}

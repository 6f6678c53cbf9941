package com.valnorix.meimiao.service;

import android.content.Intent;
import android.net.Uri;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

import java.io.File;

/**
 * Ends a "download" intent of MyIntentService: the downloaded package is handed to the installer.
 */
final class DownloadCallback extends ResultCallback {
    final MyIntentService service;

    DownloadCallback(MyIntentService service) {
        this.service = service;
    }

    @Override
    public final void onException(ApiException e) {
        Logger.error("download fail: " + e.getErrorCode() + " " + e.getErrorMessage());
    }

    @Override
    public final void onComplete(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Started from a service, so the installer needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        service.startActivity(intent);
    }
}

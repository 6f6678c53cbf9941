package com.valnorix.meimiao.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL on the calling thread into the app's external files directory, named after the
 * last segment of the URL's path, and hands the saved file's path to the callback. A reply other
 * than HTTP 200 goes to onException with its status.
 */
public final class FileDownloader {
    private final Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public final void download(String url, ResultCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onException(new ApiException("download failed: " + url, status));
                return;
            }
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir.mkdirs();
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(dir, TextUtils.isEmpty(name) ? "download" : name);
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int count;
                while ((count = input.read(buf)) != -1) {
                    output.write(buf, 0, count);
                }
            } finally {
                output.close();
                input.close();
            }
            callback.onComplete(file.getAbsolutePath());
        } finally {
            connection.disconnect();
        }
    }
}

/*
 * Serves images for Picasso from a disk cache, falling back to the network and then saving what it
 * fetched. load first looks in cacheDir for a file named by EncryptUtils.encrypt of the URI
 * string; on a hit it streams that file, otherwise it downloads the whole body into memory, writes
 * it to a temporary file, renames that into place, and returns the bytes from memory. An empty
 * cacheDir turns off both reading and writing the cache.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.picasso.Downloader.Response;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

final class CachingDownloader extends UrlConnectionDownloader {

    public String cacheDir;

    public CachingDownloader(Context context, String cacheDir) {
        super(context);
        this.cacheDir = cacheDir;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    private Response loadFromCache(Uri uri) {
        Response cachedResponse = null;

        if (!TextUtils.isEmpty(cacheDir)) {
            File dir = new File(cacheDir);
            // A failed mkdirs is ignored; the exists check below decides whether the cache can be
            // used.
            dir.mkdirs();

            if (dir.exists()) {
                String key = EncryptUtils.encrypt(uri.toString());

                File cached = new File(dir, key);
                if (cached.exists()) {
                    try {
                        // The true flag marks the response as loaded from cache; the open stream
                        // is handed to the caller.
                        cachedResponse = new Response(new FileInputStream(cached), true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return cachedResponse;
    }

    @Override
    public final Response load(Uri uri, boolean localCacheOnly) throws IOException {
        Response response = loadFromCache(uri);

        if (response != null) {
            return response;
        }

        // With localCacheOnly set, a cache miss returns null without touching the network.
        if (localCacheOnly) {
            return null;
        }

        HttpURLConnection connection = openConnection(uri);

        // Any status of 300 or more, redirects included, yields null instead of an error.
        if (connection.getResponseCode() >= 300) {
            connection.disconnect();
            return null;
        }

        InputStream is = connection.getInputStream();

        // The body is buffered fully in memory so the same bytes can be both written to disk and
        // returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        } finally {
            is.close();
            connection.disconnect();
        }
        byte[] rawData = baos.toByteArray();
        baos.close();

        if (!TextUtils.isEmpty(cacheDir)) {
            File dir = new File(cacheDir);
            dir.mkdirs();
            if (dir.exists()) {
                String key = EncryptUtils.encrypt(uri.toString());

                File tmp = new File(dir, key + ".tmp");
                // If a temp file for this key already exists, caching is skipped and the bytes are
                // only returned.
                if (tmp.exists() == false) {
                    FileOutputStream fos = null;
                    boolean done = false;
                    try {
                        fos = new FileOutputStream(tmp);
                        fos.write(rawData);
                        fos.flush();
                        fos.close();

                        // Writing under the temp name and then renaming keeps loadFromCache from
                        // opening a half-written file under the final key.
                        done = tmp.renameTo(new File(dir, key));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // the temp file is only removed when writing or renaming failed
                        if (!done && tmp.exists()) {
                            tmp.delete();
                        }
                    }
                }
            }
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(rawData);
        // The false flag marks this response as coming from the network.
        return new Response(bais, false);
    }
}

/*
 * Picasso downloader that serves images from a disk cache, falling back to the network. Cache
 * files are named by an EncryptUtils hash of the URL. load first tries loadFromDisk. On a miss,
 * and unless only the local cache is allowed, it reads the whole network body into memory, writes
 * it to a temporary file that is then renamed to the hashed name, and returns the bytes. Disk hits
 * are flagged as cached and network results are not. A status of 300 or above yields null.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.picasso.Downloader;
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

final class CacheDownloader extends UrlConnectionDownloader {

    public   String cacheDir;


    public CacheDownloader(Context context, String cacheDir) {
        super(context);
        this.cacheDir = cacheDir;
        // Before Froyo, HTTP keep-alive is turned off for the whole process through the system
        // property, so this affects every URL connection in the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Returns null when the cache directory is empty, cannot be created, or holds no file for this
     * URI. mkdirs runs on every lookup, so a missing directory is created lazily.
     */
    private Downloader.Response loadFromDisk(Uri uri) {
        if (!TextUtils.isEmpty(cacheDir)) {
            File cacheDirObj = new File(cacheDir);
            cacheDirObj.mkdirs();
            if (cacheDirObj.exists()) {
                String cacheFileName = EncryptUtils.encrypt(uri.toString());
                File cacheFile = new File(cacheDirObj, cacheFileName);
                if (cacheFile.exists()) {
                    try {
                        FileInputStream input = new FileInputStream(cacheFile);
                        // The true flag marks the response as served from cache, and the open file
                        // stream is handed to the caller.
                        return new Downloader.Response(input, true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    @Override
    public final Downloader.Response load(Uri uri, boolean localCacheOnly) throws IOException {
        Downloader.Response response = loadFromDisk(uri);
        if (response != null) {
            return response;
        }
        // With localCacheOnly set, a cache miss returns null rather than touching the network.
        if (localCacheOnly) {
            return null;
        }
        HttpURLConnection conn = openConnection(uri);
        // Any status below 300 counts as success. Redirects and error statuses disconnect and fall
        // through to return null.
        if (conn.getResponseCode() < 300) {
            InputStream inputStream = null;
            byte[] data;
            try {
                inputStream = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                // The body is buffered whole in 8 KB chunks so the same bytes can be written to
                // disk and also returned.
                while (-1 != (len = inputStream.read(buffer))) {
                    out.write(buffer, 0, len);
                }
                data = out.toByteArray();
                out.close();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                conn.disconnect();
            }
            // Caching is best effort: write failures are only printed, and the downloaded bytes
            // are still returned.
            if (!TextUtils.isEmpty(cacheDir)) {
                File cacheDirObj = new File(cacheDir);
                cacheDirObj.mkdirs();
                if (cacheDirObj.exists()) {
                    String urlHash = EncryptUtils.encrypt(uri.toString());
                    // Writing under a .tmp name and renaming afterwards keeps a half-written file
                    // from ever sitting under the hashed name that loadFromDisk looks up.
                    String tmpFileName = urlHash + ".tmp";
                    File tmpCacheFile = new File(cacheDirObj, tmpFileName);
                    // If a .tmp file for this URL already exists, this download is returned but
                    // not cached.
                    if (!tmpCacheFile.exists()) {
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(tmpCacheFile);
                            fileOutputStream.write(data);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            // The rename's result is ignored. If the rename fails, the finally
                            // block deletes the temp file and nothing is cached.
                            tmpCacheFile.renameTo(new File(cacheDirObj, urlHash));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // After a successful rename the temp file no longer exists, so this
                            // delete only removes what is left from a failed write or rename.
                            if (tmpCacheFile.exists()) {
                                tmpCacheFile.delete();
                            }
                        }
                    }
                }
            }
            // The network result is served from the in-memory copy, with the cached flag set to
            // false.
            InputStream inputStream1 = new ByteArrayInputStream(data);
            return new Downloader.Response(inputStream1, false);
        } else {
            conn.disconnect();
        }
        return null;
    }
}

/*
 * Writes debug messages to logcat and to a per-day file under ImageUtils.appDir, but only while
 * enabled is true. Each public method checks enabled, passes the message to writeToFile, then logs
 * it with a level prefix. The file line gets a bracketed timestamp but no tag or level.
 * writeToFile opens, writes, flushes and closes a fresh appending writer for every single message.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DebugLogger {
    /**
     * Set at class load when a showlog.log file already exists in ImageUtils.appDir; it is public,
     * so callers can also switch it at runtime.
     */
    public static boolean enabled = false;
    /**
     * Shared by every thread that logs; SimpleDateFormat is not thread-safe, so writeToFile
     * formats with it only inside a lock on it.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSS");

    static {
        File showFilePath = new File(ImageUtils.appDir);
        if (showFilePath.exists()) {
            File showFile = new File(showFilePath, "showlog.log");
            if (showFile.exists()) {
                enabled = true;
            }
        }
    }

    private static String tagOrDefault(String tag) {
        return TextUtils.isEmpty(tag) ? "beauty" : tag;
    }


    /**
     * 打开当天的debug日志文件, 未开启日志时返回null
     */
    private static BufferedWriter openWriter() {
        BufferedWriter writer = null;
        if (!enabled) {
            return null;
        }

        try {
            // A fresh formatter per call needs no lock; the name follows the current day,
            // meimiao-log-yyyy-MM-dd.log, so a new file starts at midnight.
            SimpleDateFormat fileDate = new SimpleDateFormat("yyyy-MM-dd");
            String logFileName = new StringBuffer().append("meimiao-log-").append(fileDate.format(new Date())).append(".log").toString();
            File logFile = new File(ImageUtils.appDir, logFileName);

            if (!logFile.exists()) {
                File dir = new File(ImageUtils.appDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                logFile.createNewFile();
            }


            // Append mode keeps the day's earlier entries; an IOException while creating the
            // directory, the file or the writer is printed and null is returned.
            writer = new BufferedWriter(new FileWriter(logFile, true));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writer;
    }

    private static void writeToFile(String log) {
        if (!enabled) {
            return;
        }

        BufferedWriter writer = openWriter();
        // Null means logging is off or the file could not be opened; the message is then left out
        // of the file, and logging still goes on to logcat.
        if (writer == null) {
            return;
        }

        // A null or empty message writes nothing, but the writer opened above is still closed
        // below.
        if (!TextUtils.isEmpty(log)) {
            try {
                writer.append("[");
                synchronized (dateFormat) {
                    writer.append(dateFormat.format(new Date()));
                }
                writer.append("]");
                writer.append(log);
                writer.newLine();
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            writeToFile(msg);

            Log.d("beauty", "debug: " + msg);
        }
    }

    public static void trace(String msg) {
        if (enabled) {
            writeToFile(msg);
            Log.v("beauty", "trace: " + msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            writeToFile(msg);
            Log.e("beauty", "error: " + msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            writeToFile(msg);
            Log.i("beauty", "info: " + msg);
        }
    }

    /**
     * The tag only reaches logcat; tagOrDefault swaps a null or empty tag for "beauty".
     */
    public static void info(String TAG, String msg) {
        if (enabled) {
            writeToFile(msg);
            Log.i(tagOrDefault(TAG), "info: " + msg);
        }
    }

    public static void trace(String TAG, String msg) {
        if (enabled) {
            writeToFile(msg);
            Log.v(tagOrDefault(TAG), "trace: " + msg);
        }
    }

    public static void error(String TAG, String msg) {
        if (enabled) {
            writeToFile(msg);
            Log.e(tagOrDefault(TAG), "error" + msg);
        }
    }
}

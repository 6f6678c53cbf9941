/*
 * Requests server/config through ApiClient and stores a valid reply in
 * MyApplication.currentUserModel. If the calling activity is not finishing, offer then compares
 * the reply's versionCode with the installed one. The static checking flag keeps one request in
 * flight and is cleared on either outcome. The static dialog field holds the last update dialog so
 * that isShowing can report on it.
 */
package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.VersionResponse;

import java.util.ArrayList;

/**
 * The update check of the other version's screens, as the program's About screen makes it: the
 * version in server/config against the installed one; a newer apk is offered in a dialog (forced
 * updates without "later"), a newer page is opened. A check asked for by hand also says when the
 * app is current.
 */
public final class VersionChecker {
    private static boolean checking;
    private static AlertDialog dialog;

    public static void check(Activity activity) {
        check(activity, false);
    }

    public static void check(final Activity activity, final boolean manual) {
        // A second call while a request is pending returns at once, even a manual one, so that
        // caller gets no toast.
        if (checking) {
            return;
        }
        checking = true;
        ApiClient.request(new ArrayList(), "server/config", "get", new ResultCallback() {
            @Override
            public void onException(ApiException e) {
                checking = false;
            }

            @Override
            public void onComplete(String result) {
                checking = false;
                VersionResponse response = new Gson().fromJsonWithNoException(result, VersionResponse.class);
                // A reply that fails to parse, has a nonzero code or has no data is ignored
                // silently, even for a manual check.
                if (response != null && response.code == 0 && response.data != null) {
                    MyApplication.currentUserModel = response;
                    if (!activity.isFinishing()) {
                        offer(activity, response, manual);
                    }
                }
            }
        });
    }

    public static boolean isChecking() {
        return checking;
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    static void offer(final Activity activity, VersionResponse response, boolean manual) {
        // If the package lookup fails, installed stays 0, so any server versionCode above 0 counts
        // as newer.
        int installed = 0;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        final String url = response.data.upgradeUrl;
        // Disabled, no url, or not newer: server 12 against installed 12 counts as current, and a
        // manual check then toasts that the app is up to date.
        if (!response.enabled || TextUtils.isEmpty(url) || response.data.versionCode <= installed) {
            if (manual) {
                ToastUtil.showToastResId(R.string.text_latest_app_version);
            }
            return;
        }
        // A url not ending in apk is opened as a view intent for the system to handle, with no
        // dialog.
        if (!url.endsWith("apk")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.about_new_version_title) + response.data.latestVersion)
                .setMessage(response.data.releaseNote)
                .setPositiveButton(R.string.text_update_rightnow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        new ApkDownloadNotification(activity).startDownload(url);
                    }
                });
        // force 1: no "later", and the dialog stays until the download starts.
        if (response.data.force != 1) {
            builder.setNegativeButton(R.string.text_update_later, null);
        }
        dialog = builder.create();
        if (response.data.force == 1) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }
}

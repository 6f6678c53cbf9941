/*
 * Exposes the signed-in user's id, token and avatar URL by reading MyApplication.currentUser,
 * where a null user counts as logged out and makes every getter return null, and opens the login
 * or registration screens. Uploads go through the single instance: item lists are sent by
 * UserApi.submitList and avatar bitmaps by ApiClient.upload, each with a callback object that
 * holds this manager and the caller's SimpleCallback.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.RegistActivity;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.ClickableItem;
import com.valnorix.meimiao.ui.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public final class AccountManager {

    private static AccountManager instance = null;

    private AccountManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static boolean isLoggedIn() {
        return MyApplication.currentUser != null;
    }

    public static String getUserId() {
        if (!isLoggedIn())
            return null;

        return MyApplication.currentUser.userId;
    }

    public static String getToken() {
        if (!isLoggedIn())
            return null;

        return MyApplication.currentUser.token;
    }

    public static String getAvatarUrl() {
        // The avatar is checked as well, so a logged-in user without an avatar yields null instead
        // of throwing.
        if (!isLoggedIn() || MyApplication.currentUser.avatar == null)
            return null;

        return MyApplication.currentUser.avatar.url;
    }

    public static void startLoginActivity(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);
    }

    public static void startRegistActivity(Context context) {
        Intent i = new Intent(context, RegistActivity.class);
        context.startActivity(i);
    }

    public static void logout() {
        MyApplication.getInstance().loadUserInfo();
    }

    public void uploadItems(List<ClickableItem> items, SimpleCallback callback) {
        UserApi.submitList(items, new ListSubmitCallback(this, callback));
    }

    public void uploadAvatar(Bitmap bitmap, SimpleCallback callback) {
        // A null bitmap skips the upload but still runs the callback, so the caller's follow-up
        // step happens either way.
        if (bitmap == null) {
            callback.execute();
            return;
        }

        byte[] data = ImageUtils.bitmapToPng(bitmap);

        List params = new ArrayList();
        ApiClient.upload(params, data, "image/upload", new AvatarUploadCallback(this, callback));
    }
}

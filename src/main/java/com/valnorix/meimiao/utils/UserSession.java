/*
 * Read-only view of the logged-in user held in MyApplication.userInfo, plus helpers to open login
 * and registration and to start uploads. Every getter checks isLoggedIn first and returns null, 0
 * or false when no user is held. The singleton instance exists to own the upload methods, which
 * pass it on to their callbacks. Avatar upload chains AvatarUploadCallback and then
 * ContactListCallback; item submission uses SubmitCallback.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.RegistActivity;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.BaseItemView;
import com.valnorix.meimiao.ui.CompletionCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public final class UserSession {
    private static UserSession instance = null;

    private UserSession() {

    }

    /**
     * Synchronized, so lazy creation yields a single instance across threads.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public static boolean isLoggedIn() {
        // Login state is only whether a user object is held; no token is checked here.
        return MyApplication.userInfo != null;
    }


    public static String getUserId() {
        return isLoggedIn() ? MyApplication.userInfo.userId : null;
    }

    /**
     * The logged-in user's type (1 and 3 advisers, 2 a user), 0 when logged out.
     */
    public static int getUserType() {
        return isLoggedIn() ? MyApplication.userInfo.userType : 0;
    }

    /** Whether userId is the logged-in user's. */
    public static boolean isCurrentUser(String userId) {
        // Calls equals on the held user's id, so a null argument gives false, while that stored id
        // must itself be non-null.
        return isLoggedIn() && MyApplication.userInfo.userId.equals(userId);
    }

    public static String getUserName() {
        return isLoggedIn() ? MyApplication.userInfo.userName : null;
    }

    public static int getGender() {
        return isLoggedIn() ? MyApplication.userInfo.gender : 0;
    }

    public static int getAge() {
        return isLoggedIn() ? MyApplication.userInfo.age : 0;
    }

    public static int getSkin() {
        return isLoggedIn() ? MyApplication.userInfo.skin : 0;
    }

    public static String getPortraitUrl() {
        // Null when logged out or when the user has no portrait. It returns the thumbnail URL, not
        // the original.
        return isLoggedIn() && MyApplication.userInfo.portrait != null ?
                MyApplication.userInfo.portrait.thumbUrl : null;
    }

    public static boolean hasVip() {
        // Any level above 0 counts as VIP.
        return isLoggedIn() && MyApplication.userInfo.level > 0;
    }

    /**
     * Reads the followed field, while getFansCount reads the follower field.
     */
    public static int getFollowCount() {
        return isLoggedIn() ? MyApplication.userInfo.followed : 0;
    }

    /**
     * A seller's shop: the user's shop name is set.
     */
    public static boolean hasShop() {
        return isLoggedIn() && MyApplication.userInfo.shopName != null && !MyApplication.userInfo.shopName.isEmpty();
    }

    /**
     * The seller has no bank card bound yet, so his income page asks him to verify and bind one.
     */
    public static boolean needsCardAuth() {
        return isLoggedIn() && MyApplication.userInfo.hasBankcard == 0;
    }

    public static int getFansCount() {
        return isLoggedIn() ? MyApplication.userInfo.follower : 0;
    }

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void startRegistActivity(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        context.startActivity(intent);
    }

    /**
     * Asynchronous: the getters keep returning the old data until UserInfoCallback replaces it.
     */
    public static void refreshSession() {
        MyApplication.getInstance().refreshUserInfo();
    }

    public final void uploadAvatar(Bitmap bitmap, CompletionCallback listener) {
        // A null bitmap completes the listener at once without sending any request.
        if (bitmap == null) {
            listener.onComplete();
        } else {
            // The bitmap is sent as PNG bytes to image/upload with no extra parameters.
            byte[] bytes = ImageFileUtils.compressToPng(bitmap);
            List<NameValuePair> publicParams = new ArrayList<>();
            ApiClient.uploadBytes(publicParams, bytes, "image/upload", new AvatarUploadCallback(this, listener));
        }
    }

    public final void uploadImages(List<BaseItemView> mItems, CompletionCallback listener) {
        // The items go to UserApi.submitItems, and SubmitCallback shows the reply's message before
        // calling the listener.
        UserApi.submitItems(mItems, new SubmitCallback(this, listener));
    }
}

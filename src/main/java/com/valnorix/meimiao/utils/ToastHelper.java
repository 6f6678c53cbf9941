/*
 * Shows toasts through one shared Toast kept in a static field. The first call of any method
 * creates it, and later calls only change its text and duration. The context given to the first
 * call is used to create it, or the application context when that is null. The makeToast methods
 * return the Toast without showing it, while the showToast and showLongToast methods show it.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper extends Toast {
    /**
     * Shared by all six methods; calling showToast("a") then showToast("b") acts on one Toast
     * object, and the second call sets its text to "b".
     */
    private static Toast sToast;

    protected ToastHelper() {
        super(null);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // The context and duration matter only when the Toast is first made; once sToast exists, a
        // later context is ignored.
        if (sToast == null) {
            if (context == null) {
                sToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", duration);
            } else {
                sToast = Toast.makeText(context, "", duration);
            }
        }
        // Text and duration are set on every call, so reuse never keeps the previous call's
        // values.
        sToast.setText(text);
        sToast.setDuration(duration);
        return sToast;
    }

    public static Toast makeToast(Context context, int resId) {
        // Unlike the other makeToast, the context here also resolves resId, so a null context is
        // replaced before getString is called.
        if (context == null) {
            context = MyApplication.getInstance().getApplicationContext();
        }
        if (sToast == null) {
            sToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        sToast.setText(context.getString(resId));
        sToast.setDuration(Toast.LENGTH_SHORT);
        return sToast;
    }

    public static void showToast(CharSequence text) {
        if (sToast == null) {
            sToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        sToast.setText(text);
        sToast.setDuration(Toast.LENGTH_SHORT);
        // Calls show right after updating, so callers need no Toast reference.
        sToast.show();
    }

    public static void showToast(int resId) {
        if (sToast == null) {
            sToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        sToast.setText(MyApplication.getInstance().getApplicationContext().getString(resId));
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showLongToast(CharSequence text) {
        if (sToast == null) {
            sToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        sToast.setText(text);
        sToast.setDuration(Toast.LENGTH_LONG);
        sToast.show();
    }

    public static void showLongToast(int resId) {
        if (sToast == null) {
            sToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        sToast.setText(MyApplication.getInstance().getApplicationContext().getString(resId));
        sToast.setDuration(Toast.LENGTH_LONG);
        sToast.show();
    }
}

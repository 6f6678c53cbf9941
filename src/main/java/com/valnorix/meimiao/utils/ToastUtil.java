/*
 * Toast helpers that share one static Toast. It is created on first use and then reused, and each
 * call only swaps its text and duration, so a new message replaces the one on screen instead of
 * queuing behind it. The show methods display the toast at once. The two ...With methods only
 * configure and return it for the caller to show.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil extends Toast {
    protected ToastUtil() {
        super(null);
    }

    /**
     * Shared by every method. The context that creates it first is kept for the process, and it
     * must be created on a thread with a Looper, which is why CrashToastRunnable prepares one.
     */
    private static Toast toast;

    public static Toast showToastWithText(Context context,
                                          CharSequence text,
                                          int duration) {
        // The duration only matters when the toast is created here; it is set again below on every
        // call anyway.
        if (toast == null) {
            if (context == null) {
                toast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", duration);
            } else {
                toast = Toast.makeText(context, "", duration);
            }
        }
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    /**
     * A null context falls back to the application context, which is then also used to resolve
     * resId.
     */
    public static Toast showToastWithResId(Context context,
                                           int resId) {
        if (context == null) {
            context = MyApplication.getInstance().getApplicationContext();
        }
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        toast.setText(context.getString(resId));
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    public static void showToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastResId(int resId) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        // The string is resolved through the application context on each call.
        toast.setText(MyApplication.getInstance().getApplicationContext().getString(resId));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLongToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Same shared toast as the short variants, with LENGTH_LONG set on every call.
     */
    public static void showLongToastResId(int resId) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        toast.setText(MyApplication.getInstance().getApplicationContext().getString(resId));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}

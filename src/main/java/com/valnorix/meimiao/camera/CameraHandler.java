/*
 * Applies camera events to a CameraActivity on the thread whose Looper the handler was built on.
 * The activity is held through a WeakReference, so a queued message does not keep a finished
 * activity in memory. The message's what code picks the action: 0 hides the focus view, 1
 * refocuses on a Rect, 2 sets a Bitmap on the save-type button, and 3 shows a long toast and
 * finishes the activity.
 */
package com.valnorix.meimiao.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valnorix.meimiao.utils.ToastUtil;

import java.lang.ref.WeakReference;

final class CameraHandler extends Handler
{
    private WeakReference<CameraActivity> activityRef;

    public CameraHandler(CameraActivity activity)
    {
        this.activityRef = new WeakReference<CameraActivity>(activity);
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Messages that arrive after the activity has been collected are dropped without any
        // effect.
        if (this.activityRef.get() == null)
            return;
        switch (message.what)
        {
            case 2:
                // For code 2 message.obj must hold a Bitmap, and for code 1 a Rect; any other type
                // throws ClassCastException.
                Bitmap bitmap = (Bitmap) message.obj;
                this.activityRef.get().saveTypeButton.setImageBitmap(bitmap);
                break;
            case 3:
                ToastUtil.showLongToast("打开相机失败");
                this.activityRef.get().finish();
                break;
            case 1:
                Rect focusRect = (Rect) message.obj;
                CameraActivity.repeatFocus(this.activityRef.get(), focusRect);
                break;
            // Code 0 falls into default, which only breaks, so nothing runs after the focus view
            // is hidden.
            case 0:
                this.activityRef.get().focusView.setVisibility(View.GONE);
            default:
                break;
        }
    }
}

/*
 * Feeds device orientation readings into the activity's captureRotation. It updates only while a
 * camera id is set (not -1), the camera and its parameters exist, and the reading is known;
 * OrientationEventListener reports -1 when the device lies flat.
 */
package com.valnorix.meimiao.camera;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener{
    final CameraActivity activity;
    public OrientationListener(CameraActivity activity, Context context){
        // The second argument is the sensor delay rate passed to OrientationEventListener.
        super(context, 3);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation){
        if ((orientation != -1) && (this.activity.cameraId != -1) && (this.activity.camera != null) && (this.activity.cameraParams != null)){
            CameraActivity tempActivity = this.activity;
            // The previous captureRotation is passed in together with the new reading, and the
            // result replaces it.
            tempActivity.captureRotation = CameraActivity.roundOrientation(orientation, tempActivity.captureRotation);
        }
    }
}

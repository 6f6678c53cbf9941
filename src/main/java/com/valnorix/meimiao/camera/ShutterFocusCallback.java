/*
 * Handles the end of an autofocus run for CameraActivity. The activity's focus is marked ready on
 * every call. A sound plays only when focusing succeeded and the callback was built with playSound
 * set.
 */
package com.valnorix.meimiao.camera;

import android.hardware.Camera;
import android.media.MediaActionSound;

final class ShutterFocusCallback implements Camera.AutoFocusCallback
{
    final CameraActivity activity;
    private boolean playSound;
    /**
     * Static, so one MediaActionSound is created on first use and shared by every instance.
     */
    private static MediaActionSound shutterSound;

    public ShutterFocusCallback(CameraActivity activity, boolean playSound)
    {
        this.activity = activity;
        this.playSound = playSound;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera)
    {
        // Runs before the checks, so a failed focus still marks focus as ready.
        CameraActivity.setFocusReady(this.activity);

        if (!success || !this.playSound) {
            return;
        }
        try{
            // The class is looked up by name first; if it cannot be loaded, the catch returns
            // without a sound. play(1) is MediaActionSound's focus-complete sound.
            Class<?> klass = Class.forName("android.media.MediaActionSound");
            if (klass == null){
                return;
            }
            if (shutterSound == null) {
                shutterSound = new MediaActionSound();
            }
            shutterSound.play(1);
        }
        catch(ClassNotFoundException ex){
            // MediaActionSound is not available on this platform
        }
    }
}

package com.valnorix.meimiao;

import android.content.Context;
import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the device's camera (android.hardware.Camera), which does not run on this host:
 * Robolectric's camera shadow with a lens. Its lens looks at a picture file, camera_frame.jpg in
 * the app's external files dir: a picture taken is that file's JPEG (nothing, when there is none).
 * Its flash offers auto, on and off. The device's cameras are ShadowCamera.addCameraInfo's; the
 * preview surface appears when its holder's callbacks are told (surfaceCreated / surfaceChanged).
 * Registered for the host in robolectric.properties.
 */
@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
    public static final String FRAME_FILE = "camera_frame.jpg";

    @RealObject
    private Camera camera;

    /** The picture the lens looks at. */
    public static File frameFile(Context context) {
        return new File(context.getExternalFilesDir(null), FRAME_FILE);
    }

    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("flash-mode-values") == null) {
            parameters.set("flash-mode-values", "auto,on,off");
            parameters.set("flash-mode", "auto");
        }
        return parameters;
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        File file = frameFile(RuntimeEnvironment.getApplication());
        byte[] picture = new byte[0];
        try {
            picture = file.isFile() ? Files.readAllBytes(file.toPath()) : picture;
        } catch (IOException e) {
            // the lens sees nothing
        }
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, camera);
        }
    }
}

/*
 * The zxing Android helper layer (com.zxing.*): the camera, here a plain stand-in with no camera
 * hardware behind it. Its "lens" looks at a picture file: each preview frame is the picture read
 * from getFrameFile(context), i.e. capture_frame.png (or, when there is no png, capture_frame.jpg)
 * in the app's external files dir (Context.getExternalFilesDir(null)). A frame is a Bitmap, or
 * null when no readable picture is there (the camera sees nothing).
 * The driver opens on any surface; once the preview runs, the first frame comes at once and each
 * later one FRAME_INTERVAL_MS after it is asked for, as a message on the asking Handler.
 */
package com.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {
    public static final String FRAME_FILE_PNG = "capture_frame.png";
    public static final String FRAME_FILE_JPG = "capture_frame.jpg";
    /** Time between two frames of the running preview. */
    public static final long FRAME_INTERVAL_MS = 500L;
    /** Frames are scaled down (by powers of two) to at most this many pixels on the long side. */
    private static final int MAX_FRAME_SIDE = 1600;

    private static CameraManager instance;

    private final Context context;
    private boolean open;
    private boolean previewing;
    private boolean firstFrame;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new CameraManager(app);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    /** The picture the stand-in camera shows: capture_frame.png, else an existing capture_frame.jpg. */
    public static File getFrameFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        File png = new File(dir, FRAME_FILE_PNG);
        File jpg = new File(dir, FRAME_FILE_JPG);
        return !png.exists() && jpg.exists() ? jpg : png;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public void closeDriver() {
        stopPreview();
        open = false;
    }

    public void startPreview() {
        if (open && !previewing) {
            previewing = true;
            firstFrame = true;
        }
    }

    public void stopPreview() {
        previewing = false;
    }

    /**
     * Asks for the next frame: it arrives as handler's message {@code what} with the frame Bitmap
     * (or null) as obj. Nothing comes while the preview is stopped; a handler dropping its
     * callbacks and messages drops a frame still on its way.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (!previewing || handler == null) {
            return;
        }
        long delay = firstFrame ? 0L : FRAME_INTERVAL_MS;
        firstFrame = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (previewing) {
                    handler.obtainMessage(what, readFrame()).sendToTarget();
                }
            }
        }, delay);
    }

    private Bitmap readFrame() {
        File file = getFrameFile(context);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_FRAME_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}

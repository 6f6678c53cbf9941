/*
 * The zxing Android helper layer (com.zxing.*): the scanner's decode loop, on zxing core. Made by
 * the app's CaptureActivity once the camera (the CameraManager stand-in) is open, it starts the
 * preview and decodes each frame for real with MultiFormatReader (RGBLuminanceSource from the
 * frame's pixels, HybridBinarizer; the given formats and character set as hints, all formats when
 * none are given). A decoded frame ends the loop and goes to the activity's handleDecode(Result);
 * a frame without a code (or no frame) asks the camera for the next one, so the scanner keeps
 * looking until it is quit. Decoding runs on the thread of the handler (the main thread).
 * Messages use the app's ids R.id.decode, decode_succeeded, decode_failed, restart_preview and
 * quit (looked up by name); sending restart_preview scans again after a success.
 * The activity is reached through its methods handleDecode(Result) and drawViewfinder().
 */
package com.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureDecodeHandler extends Handler {
    private enum State { PREVIEW, SUCCESS, DONE }

    private final Activity activity;
    private final Method handleDecode;
    private final Method drawViewfinder;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final int idDecode;
    private final int idDecodeSucceeded;
    private final int idDecodeFailed;
    private final int idRestartPreview;
    private final int idQuit;
    private State state;

    public CaptureDecodeHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        try {
            handleDecode = activity.getClass().getMethod("handleDecode", Result.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("the activity has no handleDecode(Result)", e);
        }
        drawViewfinder = findMethod(activity, "drawViewfinder");
        idDecode = id("decode", 1);
        idDecodeSucceeded = id("decode_succeeded", 2);
        idDecodeFailed = id("decode_failed", 3);
        idRestartPreview = id("restart_preview", 4);
        idQuit = id("quit", 5);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, new Vector<BarcodeFormat>(decodeFormats));
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == idDecode) {
            if (state != State.PREVIEW) {
                return;
            }
            Result result = decode((Bitmap) message.obj);
            if (result != null) {
                obtainMessage(idDecodeSucceeded, result).sendToTarget();
            } else {
                obtainMessage(idDecodeFailed).sendToTarget();
            }
        } else if (what == idDecodeSucceeded) {
            if (state != State.PREVIEW) {
                return;
            }
            state = State.SUCCESS;
            invoke(handleDecode, message.obj);
        } else if (what == idDecodeFailed) {
            if (state == State.PREVIEW) {
                CameraManager.getInstance().requestPreviewFrame(this, idDecode);
            }
        } else if (what == idRestartPreview) {
            if (state == State.SUCCESS) {
                restartPreviewAndDecode();
            }
        } else if (what == idQuit) {
            quit();
        }
    }

    public void quit() {
        state = State.DONE;
        CameraManager manager = CameraManager.getInstance();
        if (manager != null) {
            manager.stopPreview();
        }
        removeCallbacksAndMessages(null);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().startPreview();
            CameraManager.getInstance().requestPreviewFrame(this, idDecode);
            if (drawViewfinder != null) {
                invoke(drawViewfinder);
            }
        }
    }

    private Result decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private int id(String name, int fallback) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id != 0 ? id : fallback;
    }

    private static Method findMethod(Activity activity, String name) {
        try {
            return activity.getClass().getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void invoke(Method method, Object... args) {
        try {
            method.invoke(activity, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}

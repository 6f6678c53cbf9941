/*
 * Lazily created singleton keeping an ordered list of listeners, each added once. CameraActivity,
 * in this package, calls the package-private notify methods, which pass the result on to every
 * registered listener.
 */
package com.valnorix.meimiao.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that open CameraActivity register here; CameraActivity tells every registered
 * listener how the pick ended.
 */
public final class CameraManager {
    private static CameraManager instance;
    private final List<CameraListener> listeners = new ArrayList<CameraListener>();

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public final void addListener(CameraListener listener) {
        // Null and duplicates are ignored, so a screen that registers twice is told only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(CameraListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drops every listener.
     */
    public final void release() {
        listeners.clear();
    }

    final void onTakePhotoSuccess(String path) {
        // Iterates a copy so a listener may remove itself or others while being told, without a
        // ConcurrentModificationException.
        for (CameraListener l : new ArrayList<CameraListener>(listeners)) {
            l.onTakePhotoSuccess(path);
        }
    }

    final void onTakePhotoFailed() {
        for (CameraListener l : new ArrayList<CameraListener>(listeners)) {
            l.onTakePhotoFailed();
        }
    }

    final void onCancel() {
        for (CameraListener l : new ArrayList<CameraListener>(listeners)) {
            l.onCancel();
        }
    }
}

/*
 * Loads a native library once, when this class first initializes.
 */
package com.bridedex.loader;

public final class NativeLibLoader {
    static {
        try {
            System.loadLibrary("ftftottf.android");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds a shared Typeface, null until set; initializing this class also runs NativeLibLoader's
 * library load through the loader field.
 */
package com.bridedex.typeface;

import android.graphics.Typeface;

public final class TypefaceHolder {
    public static Typeface typeface = null;
    static com.bridedex.loader.NativeLibLoader loader = new com.bridedex.loader.NativeLibLoader();
}

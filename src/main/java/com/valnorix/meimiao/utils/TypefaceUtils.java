/*
 * Walks a view tree depth-first and sets TypefaceHolder.typeface on each TextView in it, starting
 * from a given view or from an activity's content root.
 */
package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridedex.typeface.TypefaceHolder;

public final class TypefaceUtils {

    /**
     * Replace the Typeface at runtime for all TextView's and sub-classes of TextView'.
     */
    public static void applyTypefaceToActivity(Activity activity) {
        applyTypeface(activity.findViewById(android.R.id.content));
    }

    /**
     * Replace the Typeface at runtime for the given View-instance.
     */
    public static void applyTypeface(View view) {

        // Nothing changes while no typeface is loaded or when the view is null.
        if (TypefaceHolder.typeface == null || view == null) {
            return;
        }

        if (view instanceof ViewGroup) {
            applyTypefaceToGroup((ViewGroup) view);
        } else {
            applyTypefaceToView(view);
        }
    }

    private static void applyTypefaceToGroup(ViewGroup viewGroup) {

        // Recursion goes as deep as the view hierarchy; a ViewGroup is only descended into and is
        // never given the typeface itself.
        for (int index = 0; index < viewGroup.getChildCount(); index++) {

            View view = viewGroup.getChildAt(index);

            if (view instanceof ViewGroup) {
                applyTypefaceToGroup((ViewGroup) view);
            } else {
                applyTypefaceToView(view);
            }
        }
    }

    private static void applyTypefaceToView(View view) {
        if (view instanceof TextView) ((TextView) view).setTypeface(TypefaceHolder.typeface);
        if (view instanceof Button) ((Button) view).setTypeface(TypefaceHolder.typeface);
    }
}

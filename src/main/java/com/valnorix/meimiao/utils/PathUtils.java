package com.valnorix.meimiao.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Picture paths, sizes and snapshots for the other version's screens.
 */
public final class PathUtils {

    /**
     * Draws the view at its own measured size (it need not be attached), e.g. a map marker.
     */
    public static Bitmap viewToBitmap(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Side of a square picture cell: a quarter of the screen width, so four pictures fill a row.
     */
    public static int getImageSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    /**
     * The image address sized for the view (the screen size while the view has no size yet).
     */
    public static String getSizedUrl(String url, ImageView view) {
        return ImageUrlUtils.buildImageUrl(url, view.getWidth(), view.getHeight());
    }

    /**
     * The file path of a file or media-store content uri; null when it can't be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * A new file path for a cropped picture, in the app's photo folder.
     */
    public static String newCropPath() {
        new File(ImageFileUtils.photoDir).mkdirs();
        return ImageFileUtils.photoDir + "crop_" + System.currentTimeMillis() + ".jpg";
    }
}

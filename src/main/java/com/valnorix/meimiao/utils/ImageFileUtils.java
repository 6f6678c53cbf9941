/*
 * Manages image files on external storage. When storage is mounted, the static block creates the
 * app, cache and photo directories plus a .nomedia file. The methods decode images at reduced
 * size, apply their EXIF rotation, compress them to bytes, save them to the photo directory and
 * prune old cache files. ApiClient.uploadFile goes through decodeWithRotation, which combines
 * getExifRotation, decodeScaledBitmap and rotateBitmap90, and then through compressToJpeg.
 */
package com.valnorix.meimiao.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImageFileUtils {

    /**
     * Built once from the external storage root at class load; the paths end with a slash so file
     * names can be appended directly.
     */
    public static final String appDir = Environment.getExternalStorageDirectory().getPath() + "/meimiao/";
    public static final String cacheDir = appDir + "cache/";
    public static final String photoDir = Environment.getExternalStorageDirectory().getPath() + "/meimiao_photo/";
    public static final String noMediaPath = cacheDir + ".nomedia";

    static {
        // Nothing is created when storage is not mounted at class load, and this block does not
        // run again later.
        if (isSdCardMounted()) {
            File appDirFile = new File(appDir);
            if (!appDirFile.exists()) {
                appDirFile.mkdirs();
            }
            File cacheFile = new File(cacheDir);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            File photoFile = new File(photoDir);
            if (!photoFile.exists()) {
                photoFile.mkdirs();
            }
            // A .nomedia file keeps the media scanner from listing the cached images in galleries.
            File noMediaFile = new File(noMediaPath);
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断sdcard是否已挂载
     */
    private static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static Bitmap decodeSampledBitmap(String pathName) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass only reads the size into outWidth and outHeight, without allocating
            // pixels.
            options.inJustDecodeBounds = true; // 解码模式
            BitmapFactory.decodeFile(pathName, options);
            options.inJustDecodeBounds = false;// Normal解码，返回bitmap对象
            options.inSampleSize = 1;
            // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // 此处判定 宽度是否超过设定大小（50px
            int width = options.outWidth;
            // The sample size doubles while the width is over 100 px; for example, a width of 800
            // shrinks to 400, 200 and then 100, giving an inSampleSize of 8.
            while (width / 50.0f > 2.0f) {
                options.inSampleSize = options.inSampleSize << 1; // number << i
                width = width >> 1;
            }
            // Any exception in this block is swallowed, so a failed decode returns null.
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (Exception e) {
        }
        return bitmap;
    }


    private static Bitmap decodeScaledBitmap(String pathName) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 解码模式
            BitmapFactory.decodeFile(pathName, options);
            options.inJustDecodeBounds = false;// Normal解码，返回bitmap对象
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // 此处判定 长边是否超过设定大小（640px
            int width = options.outWidth;
            int height = options.outHeight;
            // Only the longer side counts, so portrait and landscape images are reduced alike.
            int inputDimens = (width > height) ? width : height;
            // Halves while the long side is over 1152 px (1.8 × 640); for example, 4000 × 3000
            // gives ratios of 6.25 and 3.125, then 1.5625, which is below the limit, so
            // inSampleSize is 4 and the result is about 1000 × 750.
            while (inputDimens / 640.0f > 1.8f) {
                options.inSampleSize = options.inSampleSize << 1; // number << i
                inputDimens = inputDimens >> 1;
            }
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (Exception e) {
        }
        return bitmap;
    }


    /**
     * 清除老的Cache中无用的照片
     */
    public static void clearOldCache(final long cacheTime) {
        // cacheTime is an absolute cut-off in milliseconds since the epoch, compared with each
        // file's lastModified; it is not an age.
        if (!isSdCardMounted()) {
            Logger.info("SDCardUtils", "sdcard not mount ,cancel clear");
            return;
        }
        deleteExpiredFiles(cacheTime, System.currentTimeMillis(), cacheDir);
    }

    /**
     * 删除该文件夹中修改日期不正常或者小于修改日期的文件
     */
    private static void deleteExpiredFiles(long time, long now, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final File file = new File(path);
        if (!file.exists())
            return;
        if (file.isFile()) {
            // Files older than the cut-off are deleted, as are files stamped more than a day
            // (86,400,000 ms) after now; .nomedia and .log files are kept in both cases.
            if (file.lastModified() < time) {
                if (!noMediaPath.equals(file.getAbsolutePath()) && !file.getAbsolutePath().endsWith(".log"))
                    file.delete();
            } else if (file.lastModified() > (now + (1 * 1000 * 3600 * 24))) {
                if (!noMediaPath.equals(file.getAbsolutePath()) && !file.getAbsolutePath().endsWith(".log"))
                    file.delete();
            }
        } else {
            // Directories are walked recursively but are never deleted themselves; an unreadable
            // one lists as null and is skipped.
            final File[] files = file.listFiles();
            if (null != files) {
                for (final File tempFile : files) {
                    deleteExpiredFiles(time, now, tempFile.getAbsolutePath());
                }
            }
        }
    }

    public static byte[] compressToPng(Bitmap bitmap) {
        // The buffer is pre-sized to the raw 4-bytes-per-pixel size, for example 3,000,000 bytes
        // for 1000 × 750; PNG ignores the quality value.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static byte[] compressToJpeg(Bitmap bitmap) {
        // Same pre-sizing as compressToPng; JPEG at quality 95 is what uploadFile sends.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private static int getExifRotation(String imgPath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int oritentation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations give a degree; mirrored orientations, NORMAL and a
            // missing tag give 0, as does a file that cannot be read.
            switch (oritentation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private static Bitmap rotateBitmap90(Bitmap bitmap) {
        Bitmap resultBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Rotating about the centre with createBitmap yields a bitmap of height × width, because
        // createBitmap fits the result to the transformed bounds.
        matrix.setRotate(90, (float) width / 2, (float) height / 2);

        try {
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        } catch (OutOfMemoryError error) {
            // On out-of-memory the input is returned unrotated and not recycled, so the caller
            // still holds a usable bitmap.
            resultBitmap = bitmap;
            System.gc();
            return resultBitmap;
        }

        try {
            // After a successful rotation the input is recycled, so callers must use only the
            // returned bitmap.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError error) {
            System.gc();
        }

        return resultBitmap;
    }

    @SuppressLint("NewApi")
    public static Bitmap decodeWithRotation(String path) {
        int rotation = getExifRotation(path);
        if (rotation != 0) {
            Bitmap bitmap = decodeScaledBitmap(path);
            // One 90° turn per step: 90 gives 1 turn, 180 gives 2 and 270 gives 3; a null decode
            // ends the loop at once and null is returned.
            for (int i = 0; i < rotation / 90 && bitmap != null; i++) {
                bitmap = rotateBitmap90(bitmap);
            }
            return bitmap;
        } else
            return decodeScaledBitmap(path);
    }

    /**
     * 保存到相对公共区域（一切能浏览手机相册的应用程序可以看到）
     * 保存Bitmap到制定文件夹
     * 把Bitmap对象保存到文件
     *
     * @param bitmap
     * @return 保存的文件路径，失败返回null
     */
    public static String saveBitmapToPhotoDir(Bitmap bitmap) {
        // Names come from the local time to the second, so two saves within the same second share
        // a name and the later file replaces the earlier one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        String datetime = sdf.format(new Date());
        String filename = datetime + ".jpg";

        String filePath = photoDir + filename;
        return saveBitmapToFile(filePath, bitmap, Bitmap.CompressFormat.JPEG);
    }

    private static String saveBitmapToFile(String filePath, Bitmap bitmap, Bitmap.CompressFormat format) {
        File file = new File(filePath);
        String _file = filePath;
        try {
            // Any failure, such as a missing directory, is caught and makes the return value null;
            // the finally block closes the stream even when compress throws.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(format, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            _file = null;
        }
        return _file;
    }

}

/*
 * Keeps the app's folders on external storage and turns image files into size-limited, upright
 * Bitmaps, and Bitmaps back into bytes or files. A static block creates the app, cache and photo
 * folders and the cache's .nomedia marker when storage is mounted, before any method runs.
 * loadBitmapAutoRotate reads the EXIF orientation, decodes with a power-of-two sample size and
 * then turns the picture in 90-degree steps. saveBitmap writes a Bitmap as a timestamped JPEG in
 * the photo folder, and clearExpiredCache walks the cache folder and deletes stale files.
 */
package com.valnorix.meimiao.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public final class ImageUtils
{

    /**
     * Each path ends with a slash so file names can be appended directly, and all are fixed when
     * the class loads.
     */
    public static final String appDir = Environment.getExternalStorageDirectory()
            .getPath() + "/meimiao/";
    public static final String cacheDir = appDir + "cache/";
    public static final String photoDir = Environment.getExternalStorageDirectory()
            .getPath() + "/meimiao_photo/";

    /**
     * deleteExpiredFiles never deletes this path.
     */
    public static final String noMediaFile = cacheDir + ".nomedia";


    /**
     * Skipped entirely when storage is not mounted, and a failed createNewFile is only printed.
     */
    static
    {

        if (isSdCardMounted())
        {
            File appDirFile = new File(appDir);
            if (!appDirFile.exists())
            {
                appDirFile.mkdirs();
            }
            File cacheDirFile = new File(cacheDir);
            if (!cacheDirFile.exists())
            {
                cacheDirFile.mkdirs();
            }
            File photoDirFile = new File(photoDir);
            if (!photoDirFile.exists())
            {
                photoDirFile.mkdirs();
            }
            File noMedia = new File(noMediaFile);
            if (!noMedia.exists())
            {
                try
                {
                    noMedia.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }


    }

    private static boolean isSdCardMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static Bitmap loadBitmap(String filepath)
    {
        Bitmap bitmap = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode fills only outWidth and outHeight, without pixels, so the sample
            // size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            int imageWidth = options.outWidth;
            // Halves until the width is at most 100 pixels, so 800 goes to 400, 200, then 100 and
            // stops with inSampleSize 8. If the bounds decode failed, outWidth is -1 and the loop
            // is skipped.
            while (imageWidth / 50.0f > 2)
            {
                options.inSampleSize = options.inSampleSize << 1;
                imageWidth = imageWidth >> 1;
            }
            bitmap = BitmapFactory.decodeFile(filepath, options);
        }
        catch (Exception e)
        {  }
        // Any decode exception leaves this null, so callers must handle null.
        return bitmap;
    }

    private static Bitmap loadScaledBitmap(String filepath)
    {
        Bitmap bitmap = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            int border = 640;
            // Uses the longer side so portrait and landscape pictures are capped alike.
            int imageWidth = (options.outWidth > options.outHeight ? options.outWidth : options.outHeight);
            // Halves while the side exceeds 1.8 times 640, i.e. 1152, so 4000 goes to 2000, then
            // 1000 and stops with inSampleSize 4.
            while (imageWidth / (float) border > 1.8f)
            {
                options.inSampleSize = options.inSampleSize << 1;
                imageWidth = imageWidth >> 1;
            }
            bitmap = BitmapFactory.decodeFile(filepath, options);
        }
        catch (Exception e)
        { }
        return bitmap;
    }

    /**
     * clearTime is an epoch-millisecond cutoff, and files modified before it are removed.
     */
    public static void clearExpiredCache(long clearTime)
    {
        if (!isSdCardMounted())
        {
            DebugLogger.info("SDCardUtils", "sdcard not mount ,cancel clear");
            return;
        }

        long curTime = System.currentTimeMillis();

        deleteExpiredFiles(clearTime, curTime, cacheDir);
    }

    private static void deleteExpiredFiles(long clearTime, long curTime, String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return;
        }


        File file = new File(path);

        if (!file.exists())
        {
            return;
        }

        // Only plain files are deleted. Directories are walked but kept, even when they end up
        // empty.
        if (file.isFile())
        {
            /**过期移除*/
            if (file.lastModified() < clearTime)
            {
                // .log files and the .nomedia marker survive at any age.
                if (!noMediaFile.equals(file.getAbsolutePath()) && !file.getAbsolutePath().endsWith(".log"))
                {
                    file.delete();
                }
                return;
            }
            /**修改时间晚于当前时间1天以上也移除*/
            else if (file.lastModified() > curTime + 24 * 3600 * 1000)
            {
                if (!noMediaFile.equals(file.getAbsolutePath()) && !file.getAbsolutePath().endsWith(".log"))
                {
                    file.delete();
                }
                return;
            }
        }
        else
        {
            // listFiles returns null on an I/O error, and then this folder is skipped.
            File[] files = file.listFiles();

            if (files != null)
            {
                for (File file1 : files)
                {
                    deleteExpiredFiles(clearTime, curTime, file1.getAbsolutePath());
                }
            }
        }
    }

    public static byte[] bitmapToPng(Bitmap bitmap)
    {
        byte[] result = null;
        // The initial buffer allows four bytes per pixel, so a 1000x800 bitmap reserves 3,200,000
        // bytes.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        // PNG ignores the quality value, so this output is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        result = out.toByteArray();
        try
        {
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }


    public static byte[] bitmapToJpeg(Bitmap bitmap)
    {
        byte[] result = null;
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        // JPEG keeps no alpha channel, so any transparency is lost here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        result = out.toByteArray();
        try
        {
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The rotation in degrees (0, 90, 180 or 270) that the EXIF orientation of JPEG bytes records.
     */
    public static int getExifRotation(byte[] jpeg)
    {
        int resultRotate = 0;
        try
        {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            // A missing tag reads as normal. Flipped or transposed orientations also give 0, as
            // does an IOException.
            int rotate = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (rotate == ExifInterface.ORIENTATION_ROTATE_90)
                resultRotate = 90;
            else if (rotate == ExifInterface.ORIENTATION_ROTATE_180)
                resultRotate = 180;
            else if (rotate == ExifInterface.ORIENTATION_ROTATE_270)
                resultRotate = 270;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return resultRotate;
    }

    private static int readExifRotation(String filepath1)
    {
        int resultRotate = 0;
        try
        {
            ExifInterface exif = new ExifInterface(filepath1);
            int rotate = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Orientation values outside these four cases leave the result at 0.
            switch (rotate)
            {
                case ExifInterface.ORIENTATION_NORMAL:
                    resultRotate = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    resultRotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    resultRotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    resultRotate = 270;
                    break;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return resultRotate;
    }

    private static Bitmap rotateBitmap90(Bitmap bitmap)
    {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        // Turning about the centre makes createBitmap return a bitmap h wide and w tall.
        m.setRotate(90, (float) w / 2, (float) h / 2);

        Bitmap ret = null;
        try
        {
            ret = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);
        }
        catch (OutOfMemoryError ex)
        {
            // On OutOfMemoryError the source comes back unrotated and not recycled, so the caller
            // still gets a usable picture.
            ret = bitmap;
            System.gc();
            return ret;
        }

        // After a successful copy the source is recycled, so callers must use only the returned
        // bitmap.
        try
        {
            if (!bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
        catch (OutOfMemoryError ex)
        {
            System.gc();
        }

        return ret;
    }

    @SuppressLint("NewApi")
    public static Bitmap loadBitmapAutoRotate(String filepath)
    {
        Bitmap bitmap;

        // readExifRotation yields 0, 90, 180 or 270, so 270 leads to three quarter turns below.
        int rotate90 = readExifRotation(filepath);
        if (rotate90 != 0)
        {
            bitmap = ImageUtils.loadScaledBitmap(filepath);
            // Stops as soon as the bitmap is null, and then null is returned.
            for (int i = 0; i < rotate90 / 90 && bitmap != null; i++)
            {
                bitmap = ImageUtils.rotateBitmap90(bitmap);
            }
        }
        else
        {
            bitmap = loadScaledBitmap(filepath);
        }
        return bitmap;
    }


    public static String saveBitmap(Bitmap bm)
    {
        // Names have one-second resolution, so two saves within the same second use the same file
        // name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        Date date = new Date();
        String fileName = sdf.format(date) + ".jpg";

        String filePath = photoDir + fileName;

        return saveBitmapTo(filePath, bm, Bitmap.CompressFormat.JPEG);
    }

    private static String saveBitmapTo(String filename, Bitmap bitmap, Bitmap.CompressFormat format)
    {
        File file = new File(filename);
        FileOutputStream out = null;
        try
        {
            // createNewFile returns false without error for an existing file, and the stream then
            // overwrites that file.
            file.createNewFile();
            out = new FileOutputStream(file);

            bitmap.compress(format, 100, out);
            out.flush();
            out.close();
        }
        catch (Exception e)
        {
            // Any failure, including a missing photo folder, returns null after the stream is
            // closed.
            e.printStackTrace();
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException ignored)
                {
                }
            }
            return null;
        }
        return filename;
    }
}

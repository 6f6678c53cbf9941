/*
 * Loads images into views and targets through a lazily built Picasso instance, and provides bitmap
 * masking and blur routines used as Picasso transformations. getInstance hands out one shared
 * loader whose application context is refreshed on each call. Every display method goes through
 * createRequest, which picks a local file or a URL and applies a placeholder, an error image and
 * an optional transformation. The transformation factories wrap this loader in small classes that
 * call its static bitmap methods. pendingTargets is shared with TargetWrapper, which removes its
 * own entry when a target load finishes.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImageLoader {

    /**
     * Holds strong references to target wrappers whose loads are still running; loadIntoTarget
     * adds them and TargetWrapper removes them on success or failure.
     */
    List<Target> pendingTargets = new ArrayList<>();
    private static ImageLoader instance;
    /**
     * Box-blur radii for blur. The integer part sets the box width in blurHorizontal, and the
     * fractional part sets the neighbour weight in blurVertical.
     */
    private static float blurRadiusH = 4f;
    private static float blurRadiusV = 4f;
    /**
     * Number of rounds of row-and-column box blurring; repeated box blurs give a smoother, more
     * Gaussian-like falloff.
     */
    private static int blurIterations = 2;
    private Picasso picasso;
    private Picasso cachePicasso;
    private Downloader downloader;
    private Downloader cacheDownloader;
    /**
     * Selects the Picasso built over the app cache directory for a single getPicasso call;
     * getPicasso clears it after each use.
     */
    private boolean useCacheDir = false;
    private Context appContext;

    private ImageLoader(Context context) {
        initContext(context);
    }

    /**
     * Keeping only the application context means the static shared instance does not hold on to an
     * Activity; a null context leaves the previously stored one in place.
     */
    private void initContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Creates the shared loader on first use and refreshes its stored context on every call.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        instance.initContext(context);

        return instance;
    }

    /**
     * A null or empty URL is ignored without notifying the listener; otherwise each call starts a
     * fresh thread running a BitmapLoadTask.
     */
    public static void loadBitmapAsync(String url, BitmapLoadListener listener, Context context) {
        if (!TextUtils.isEmpty(url)) {
            new Thread(new BitmapLoadTask(listener, context, url)).start();
        }
    }

    /**
     * Builds each Picasso instance lazily with a CacheDownloader and reuses it afterwards.
     * appContext must already be set, because it supplies the builder and, in the cache-dir
     * branch, the directory.
     */
    private Picasso getPicasso() {
        Picasso picassoResult = null;
        if (useCacheDir) {
            if (cachePicasso == null) {
                String cacheDir = appContext.getCacheDir().getAbsolutePath();
                cacheDownloader = new CacheDownloader(appContext, cacheDir);
                cachePicasso = new Picasso.Builder(appContext).downloader(cacheDownloader).build();
                cachePicasso.setDebugging(false);
            }
            picassoResult = cachePicasso;
        } else {
            if (picasso == null) {
                String cacheDir = ImageFileUtils.cacheDir;
                downloader = new CacheDownloader(appContext, cacheDir);
                picasso = new Picasso.Builder(appContext).downloader(downloader).build();
                picasso.setDebugging(false);
            }
            picassoResult = picasso;
        }
        // Resetting here makes useCacheDir apply to one request only, so later calls fall back to
        // the default instance.
        useCacheDir = false;
        picassoResult.setDebugging(false);
        return picassoResult;
    }

    /**
     * Returns {width, height} of an image file without decoding its pixels; a missing file leaves
     * {0, 0}.
     */
    public static int[] getImageSize(String filePath){
        int[] size = new int[]{0, 0};
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            BitmapFactory.Options options=new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream only reads the header and fills outWidth
            // and outHeight, so no full bitmap is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * 使用变换来加载图片
     * @param path 图片文件在本地或者网络的地址
     * @param imageView 要显示图片的容器
     * @param transformation 变换 {@link #cropCircle}
     */
    public final void loadWithTransformation(String path, ImageView imageView,
                                      Transformation transformation) {
        // A null or empty path loads nothing and leaves the view as it is.
        if (!TextUtils.isEmpty(path)) {
            RequestCreator requestCreator = createRequest(path, -1, -1, transformation);
            requestCreator.into(imageView);
        }
    }

    /**
     * Builds a Picasso request for a path that may be a local file or a URL. path must be
     * non-null, because it is passed to new File before any check. Passing -1 for placeholder or
     * image shows a transparent color resource instead.
     */
    public final RequestCreator createRequest(String path, int placeholder, int image,
                                       Transformation transformation) {
        File file = new File(path);
        // An existing file is loaded as a File, and anything else, such as an http URL, goes to
        // Picasso as a string; noFade shows the image without Picasso's fade-in.
        RequestCreator requestCreator = (file.exists() ? getPicasso().load(file) : getPicasso().load(path))
                .noFade();
        if (image == -1) {
            image = android.R.color.transparent;
        }
        if (placeholder == -1) {
            placeholder = android.R.color.transparent;
        }
        // The image argument is the drawable shown when the load fails.
        requestCreator = requestCreator.placeholder(placeholder)
                .error(image);
        if (null != transformation) {
            requestCreator = requestCreator.transform(transformation);
        }
        return requestCreator;
    }

    /**
     * Loads path into imageView and, when an animation is given, plays it on the view after a
     * successful load through AnimationCallback.
     */
    public final void displayWithAnimation(String path, ImageView imageView, int placeholder, int image,
                                    Transformation transformation, Animation animation) {
        if (!TextUtils.isEmpty(path)) {
            RequestCreator requestCreator = createRequest(path, placeholder, image, transformation);
            // Without an animation, a null imageView means no request is started.
            if (animation == null) {
                if (imageView != null) {
                    requestCreator.into(imageView);
                }
            } else {
                AnimationCallback animationCallback = new AnimationCallback(this, imageView,
                        animation);
                requestCreator.into(imageView, animationCallback);
            }
        }
    }

    public final void displayWithPlaceholder(String path, ImageView imageView, int placeholder, int image) {
        // Same as display, but with caller-chosen placeholder and error drawables.
        displayWithAnimation(path, imageView, placeholder, image, null, null);
    }

    /**
     * Unlike display, the caller's callback is told about success or failure; the placeholder and
     * error image are transparent.
     */
    public final void displayWithCallback(String path, ImageView imageView, Callback callback) {
        if (!TextUtils.isEmpty(path)) {
            RequestCreator requestCreator = createRequest(path, -1, -1, null);
            requestCreator.into(imageView, callback);
        }
    }

    public final void display(String path, ImageView imageView) {
        displayWithAnimation(path, imageView, -1, -1, null, null);
    }

    public final void loadIntoTarget(String path, Target target) {
        if (!TextUtils.isEmpty(path)) {
            RequestCreator requestCreator = createRequest(path, -1, -1, null);
            // The wrapper stays in pendingTargets until the load ends, so something keeps a live
            // reference to it while Picasso works.
            TargetWrapper wrapper = new TargetWrapper(this, target);
            if (!pendingTargets.contains(wrapper)) {
                pendingTargets.add(wrapper);
            }
            requestCreator.into(wrapper);
        }
    }

    /**
     * 将图片以圆角矩形显示
     * @param source 图片源文件
     * @param rx 圆角的横向半径
     * @param ry 圆角的纵向半径
     * @return 圆角的位图
     */
    public static Bitmap roundCorners(Bitmap source, float rx, float ry) {
        Bitmap output = null;
        if (null != source) {
            // The output is a square whose side is the source width. For a 200×300 source the
            // result is 200×200, drawn from the top 200 rows.
            int length = source.getWidth();
            output = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff888888;
            final Paint paint = new Paint();
            paint.setColor(color);

            final Rect src = new Rect(0, 0, length, length);
            final RectF rectF = new RectF(src);

            paint.setAntiAlias(true);

            // Clearing to fully transparent makes everything outside the mask transparent in the
            // output.
            canvas.drawARGB(0, 0, 0, 0);
            // The mask is the union of the rounded rectangle and the inscribed circle, both drawn
            // in opaque paint; only the mask's alpha matters for the next step.
            canvas.drawRoundRect(rectF, rx, ry, paint);
            canvas.drawCircle(length / 2f, length / 2f, length / 2f, paint);

            // SRC_IN keeps source pixels only where the mask was drawn, so the grey mask colour
            // never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, src, rectF, paint);

            // The source is recycled here, so callers must not use it afterwards.
            if (source != null && !source.isRecycled()) {
                source.recycle();
            }

        }
        return output;
    }

    /**
     * Uses the same masking as roundCorners but with only the inscribed circle, giving a circle
     * whose diameter is the source width; the source is recycled.
     */
    public static Bitmap cropCircle(Bitmap source) {
        Bitmap output = null;
        if (null != source) {
            int length = source.getWidth();
            output = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff888888;
            final Paint paint = new Paint();
            paint.setColor(color);

            final Rect src = new Rect(0, 0, length, length);
            final RectF rectF = new RectF(src);

            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(length / 2f, length / 2f, length / 2f, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, src, rectF, paint);

            if (source != null && !source.isRecycled()) {
                source.recycle();
            }

        }
        return output;
    }

    /**
     * Identical to cropCircle, except that the source bitmap is left intact for the caller to keep
     * using.
     */
    public static Bitmap cropCircleKeepSource(Bitmap source) {
        Bitmap output = null;
        if (null != source) {
            int length = source.getWidth();
            output = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff888888;
            final Paint paint = new Paint();
            paint.setColor(color);

            final Rect src = new Rect(0, 0, length, length);
            final RectF rectF = new RectF(src);

            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(length / 2f, length / 2f, length / 2f, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, src, rectF, paint);
        }
        return output;
    }

    /**
     * Each call returns a new transformation bound to this loader; Picasso folds its key into the
     * cache key.
     */
    public final Transformation circleTransformation() {
        return new CircleTransformation(this);
    }

    public final Transformation roundTransformation(float radius) {
        return new RoundCornerTransformation(this, radius);
    }

    public final Transformation blurTransformation() {
        return new BlurTransformation(this);
    }

    /**
     * Box-blurs input into a new ARGB_8888 bitmap of the same size and does not recycle input.
     * Each blurHorizontal or blurVertical call writes its result transposed. Running a pair, with
     * the second call's width and height swapped, therefore returns the pixels to their original
     * orientation.
     */
    public static Bitmap blur(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        // Two w × h int buffers are used alternately as source and destination; a 1000 × 1000
        // image needs about 4 MB for each.
        int[] rgb = new int[w * h];
        int[] blured = new int[w * h];
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        input.getPixels(rgb, 0, w , 0, 0, w, h);
        // Each round blurs rows, then columns through the transposed copy; with blurIterations at
        // 2, both directions are blurred twice.
        for (int i = 0; i < blurIterations; i++) {
            blurHorizontal(rgb, blured, w, h, blurRadiusH);
            blurHorizontal(blured, rgb, h, w, blurRadiusV);
        }
        // With both radii at 4, the fraction is 0 and the scale is 1, so these two calls return
        // each pixel unchanged once their transposes cancel out.
        blurVertical(rgb, blured, w, h, blurRadiusH);
        blurVertical(blured, rgb, h, w, blurRadiusV);
        bitmap.setPixels(rgb, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Box blur along each row with the integer part of the radius; the result is written transposed.
    private static void blurHorizontal(int pix[], int tempPix[], int w, int h, float radius) {
        int wm = w - 1;
        int r = (int) radius;
        // The window spans r pixels on each side plus the centre; radius 4 gives a 9-pixel box.
        int div = r * 2 + 1;
        int dv[] = new int[div * 256];
        // dv maps a channel sum to its average. The largest sum is div × 255, which is below the
        // table size div × 256; for div 9, a sum of 900 gives 100.
        for (int i = 0; i < div * 256; i++) {
            dv[i] = (i / div);
        }
        int u = 0;

        for (int y = 0; y < h; y++) {
            int aSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // Seeds the sums for x = 0. Indices outside the row are clamped to its first or last
            // pixel, so the edge pixels repeat.
            for(int i = -r; i <= r; i++) {
                int p = pix[u + ((i < 0) ? 0 : ((i > wm) ? wm : i))];
                aSum += (p >> 24) & 0xff;
                rSum += (p >> 16) & 0xff;
                gSum += (p >> 8) & 0xff;
                bSum += p & 0xff;
            }
            int v = y;
            for (int x = 0; x < w; x++) {
                // Writes to index y + x × h, transposing the image so that the next call processes
                // columns as rows.
                tempPix[v] = (dv[aSum] << 24) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                // Slides the window one pixel right by adding the pixel entering at x + r + 1 and
                // removing the one leaving at x − r, both clamped to the row.
                int newIndex = x + r + 1;
                newIndex = newIndex > wm ? wm : newIndex;
                int oldIndex = x - r;
                if (oldIndex < 0) {
                    oldIndex = 0;
                }
                int pNew = pix[u + newIndex];
                int pOld = pix[u + oldIndex];
                aSum += ((pNew >> 24) & 0xff) - ((pOld >> 24) & 0xff);
                // The difference of the masked values is a multiple of 65536, so shifting it right
                // gives the signed channel change.
                rSum += ((pNew & 0xff0000) - (pOld & 0xff0000)) >> 16;
                gSum += ((pNew & 0x00ff00) - (pOld & 0x00ff00)) >> 8;
                bSum += (pNew & 0x0000ff) - (pOld & 0x0000ff);
                v += h;
            }
            u += w;
        }
    }

    // Blends each pixel with its row neighbours by the fractional part of the radius; the result is written transposed.
    private static void blurVertical(int pix[], int tempPix[], int w, int h, float radius) {
        // For radius 4.5 the fraction is 0.5 and the scale is 1 / 2, so each channel becomes
        // ((prev + next) × 0.5 + cur) / 2.
        float fraction = radius - (int) radius;
        float scale = 1.0f / (1.0f + 2.0f * fraction);
        int yw = 0;

        for (int y = 0; y < h; y++) {
            int ym = y;
            // The first and last pixels of each row are copied unchanged, because each lacks one
            // neighbour.
            tempPix[ym] = pix[yw];
            ym += h;
            for (int x = 1; x < w - 1; x++) {
                int yPos = yw + x;
                int prev = pix[yPos - 1];
                int cur = pix[yPos];
                int last = pix[yPos + 1];
                // The weighted neighbour sum is truncated to int before the centre is added and
                // the total is scaled; since the weights sum to 1, each channel stays within
                // 0–255.
                int aResult = (int) (((int) ((((prev >> 24) & 0xff) + ((last >> 24) & 0xff)) * fraction)
                        + ((cur >> 24) & 0xff)) * scale);
                int rResult = (int) (((int) ((((prev >> 16) & 0xff) + ((last >> 16) & 0xff)) * fraction)
                        + ((cur >> 16) & 0xff)) * scale);
                int gResult = (int) (((int) ((((prev >> 8) & 0xff) + ((last >> 8) & 0xff)) * fraction)
                        + ((cur >> 8) & 0xff)) * scale);
                int bResult = (int) (((int) (((last & 0xff) + (prev & 0xff)) * fraction)
                        + (cur & 0xff)) * scale);
                tempPix[ym] = (aResult << 24) | (rResult << 16) | (gResult << 8) | bResult;
                ym += h;
            }
            // Skipped for one-pixel rows, where the first-pixel copy already covers the only
            // pixel.
            if (w > 1) {
                tempPix[ym] = pix[yw + w - 1];
            }
            yw += w;
        }
    }

}

/*
 * setURL checks in order: an empty address shows the placeholder, a res: address or a cached
 * bitmap is shown at once, and anything else enters the loading state and queues a LoadTask on a
 * pool shared by all views. LoadTask reads the bytes, decodes a reduced bitmap, caches it under
 * the exact address string and posts it to the main thread. onLoaded applies it only while the
 * view still wants that address and is still loading. Hierarchy reads the same state field, so
 * changing a drawable updates the screen only where that drawable is showing.
 */
package com.brarario.android.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片控件.
 * Shows the image of a URL (http/https, file://, content://, or res:&lt;drawable id&gt;), loaded on a
 * background thread and kept in a memory cache shared by all instances. Until the image arrives
 * the placeholder is shown; if loading fails, the failure image (or, without one, the
 * placeholder). The view can be clipped to a circle or to rounded corners, with a border.
 */
public class DTImageView extends ImageView
{
    /**
     * The placeholder and failure drawables of one DTImageView.
     */
    public class Hierarchy
    {
        /**
         * Shown while empty or loading, and after a failure when failure is null.
         */
        Drawable placeholder;
        Drawable failure;

        public void setPlaceholderImage(Drawable inDrawable)
        {
            placeholder = inDrawable;
            // Swaps the visible drawable only in the states that show the placeholder: empty,
            // loading, or failed with no failure image, the same fallback showFailure uses; a
            // loaded image stays.
            if (state == STATE_EMPTY || state == STATE_LOADING || (state == STATE_FAILED && failure == null))
            {
                setImageDrawable(placeholder);
            }
        }

        public void setFailureImage(Drawable inDrawable)
        {
            failure = inDrawable;
            // Only a failed view shows this drawable; a null one falls back to the placeholder, as
            // in showFailure.
            if (state == STATE_FAILED)
            {
                setImageDrawable(failure != null ? failure : placeholder);
            }
        }
    }

    /**
     * setURL moves state to LOADING, and onLoaded to LOADED or FAILED; res: addresses, cache hits
     * and setImageResId go straight to LOADED.
     */
    private static final int STATE_EMPTY = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_FAILED = 3;

    /**
     * Applied separately to connecting and to reading, so each step may take up to 15 s.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * At most three loads run at once; further LoadTasks wait in the pool's queue.
     */
    private static final ExecutorService loader = Executors.newFixedThreadPool(3);
    /**
     * Carries load results back to the UI thread, where views may be changed.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Sized in kilobytes: an eighth of the memory the VM may use.
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8))
    {
        // Entries are measured in kilobytes to match the capacity unit, with at least 1 each; a
        // 1080×1080 bitmap at 4 bytes per pixel is 4,665,600 bytes, or 4556 KB, against a capacity
        // of 32768 KB when the VM may use 256 MB.
        @Override
        protected int sizeOf(String key, Bitmap value)
        {
            return Math.max(1, value.getByteCount() / 1024);
        }
    };

    /**
     * An inner class, so its setters read this view's state and change its drawable.
     */
    private final Hierarchy hierarchy = new Hierarchy();
    private int state = STATE_EMPTY;
    /**
     * The address the view currently wants; onLoaded compares each result against it.
     */
    private String url;

    private boolean circle = false;
    private float cornerRadius = 0;
    private int borderColor = 0;
    private int borderWidth = 0;
    /**
     * Reused by every onDraw rather than allocated per frame.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DTImageView(Context context)
    {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public DTImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Like a plain ImageView, a scaleType given in the layout wins; the default is centre-crop.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null)
        {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public Hierarchy getHierarchy()
    {
        return hierarchy;
    }

    /**
     * Shows the image at this address; an empty or null address shows the placeholder. A request
     * still running for an earlier address no longer changes this view.
     */
    public void setURL(String inUrl)
    {
        // Set before any branch, since onLoaded matches results against it.
        url = inUrl;
        if (TextUtils.isEmpty(inUrl))
        {
            state = STATE_EMPTY;
            setImageDrawable(hierarchy.placeholder);
            return;
        }
        Uri uri = Uri.parse(inUrl);
        // res: addresses skip the cache and the pool; the resource is set synchronously.
        if ("res".equals(uri.getScheme()))
        {
            int resId = parseResId(uri);
            if (resId != 0)
            {
                setImageResId(resId);
                // setImageResId clears url, so the address is stored again to keep url naming what
                // is shown.
                url = inUrl;
            }
            else
            {
                // A res: address without a number, such as "res:abc", parses to 0 and shows the
                // failure drawable.
                showFailure();
            }
            return;
        }
        Bitmap cached = cache.get(inUrl);
        if (cached != null)
        {
            state = STATE_LOADED;
            setImageBitmap(cached);
            return;
        }
        state = STATE_LOADING;
        setImageDrawable(hierarchy.placeholder);
        // The placeholder shows until onLoaded runs. The task gets the application context, used
        // only for its content resolver, and DisplayUtil.getScreenWidth as the decode bound
        // maxSize.
        loader.execute(new LoadTask(this, getContext().getApplicationContext(), inUrl, DisplayUtil.getScreenWidth(getContext())));
    }

    /**
     * Shows a drawable resource; it replaces any address set before.
     */
    public void setImageResId(int inResId)
    {
        // No address equals null, so onLoaded drops any result still pending for an earlier
        // address.
        url = null;
        state = STATE_LOADED;
        setImageResource(inResId);
    }

    public void setCircle(boolean inCircle)
    {
        circle = inCircle;
        invalidate();
    }

    public void setCornerRadius(float inRadius)
    {
        cornerRadius = inRadius;
        invalidate();
    }

    /**
     * A border of inWidth pixels in inColor, drawn inside the view along its circle or corners.
     */
    public void setBorder(int inColor, int inWidth)
    {
        borderColor = inColor;
        borderWidth = inWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Clipping applies only to a circle or a positive corner radius; otherwise the image draws
        // straight to the canvas.
        boolean clipped = circle || cornerRadius > 0;
        // The shape covers the area inside the padding, so padding stays outside the clip and the
        // border.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (clipped)
        {
            clipPath.reset();
            if (circle)
            {
                // The circle fits the shorter side: bounds of 100×80 give a radius of 40 around
                // the centre.
                clipPath.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
            }
            else
            {
                clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            // save and restore limit the clip to the image, so the border below is drawn
            // unclipped.
            canvas.save();
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        if (clipped)
        {
            canvas.restore();
        }
        if (borderWidth > 0)
        {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so moving the path half the width inward keeps the
            // whole border inside the bounds; width 4 on a circle of radius 40 draws at 38,
            // covering 36 to 40.
            float inset = borderWidth / 2.0F;
            if (circle)
            {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2 - inset, borderPaint);
            }
            else
            {
                // Without a circle and with a zero radius this draws a square-cornered frame; the
                // corner radius is not reduced by the inset.
                RectF borderBounds = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
                canvas.drawRoundRect(borderBounds, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    private void showFailure()
    {
        state = STATE_FAILED;
        // With no failure drawable the placeholder is used, so a failed view never keeps the
        // previous address's image.
        setImageDrawable(hierarchy.failure != null ? hierarchy.failure : hierarchy.placeholder);
    }

    /**
     * Called on the UI thread when a load ends; a null bitmap means it failed.
     */
    void onLoaded(String inUrl, Bitmap inBitmap)
    {
        // Drops the result if the view has moved to another address or a resource, or already
        // holds its image; after setURL(A) then setURL(B), A's result arrives while url is B and
        // is ignored.
        if (!TextUtils.equals(inUrl, url) || state != STATE_LOADING)
        {
            return;
        }
        if (inBitmap != null)
        {
            state = STATE_LOADED;
            setImageBitmap(inBitmap);
        }
        else
        {
            showFailure();
        }
    }

    private static int parseResId(Uri inUri)
    {
        // "res:123", "res:/123" and "res:///123" all name drawable 123.
        String part = inUri.getSchemeSpecificPart();
        if (part == null)
        {
            return 0;
        }
        part = part.replace("/", "");
        try
        {
            // Non-numeric text, and numbers outside int range, give 0, which setURL treats as a
            // failure.
            return Integer.parseInt(part);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    private static class LoadTask implements Runnable
    {
        /**
         * Held until the result is posted, so onLoaded can check whether the view still wants url.
         */
        final DTImageView owner;
        final Context context;
        final String url;
        final int maxSize;

        LoadTask(DTImageView inOwner, Context inContext, String inUrl, int inMaxSize)
        {
            owner = inOwner;
            context = inContext;
            url = inUrl;
            maxSize = inMaxSize;
        }

        @Override
        public void run()
        {
            // Stays null for a non-2xx reply, an unhandled scheme, a stream that cannot be opened
            // or read, or data that does not decode, so onLoaded shows the failure drawable.
            Bitmap bitmap = null;
            try
            {
                byte[] data = readBytes(context, url);
                if (data != null)
                {
                    bitmap = decode(data, maxSize);
                }
            }
            catch (IOException | RuntimeException e)
            {
                Logger.log("DTImageView: cannot load " + url + ": " + e);
            }
            catch (OutOfMemoryError e)
            {
                // Dropping every cached bitmap frees memory for later loads; this load still ends
                // as a failure.
                cache.evictAll();
                Logger.log("DTImageView: out of memory for " + url);
            }
            if (bitmap != null)
            {
                // Cached before posting, so a view that sets the same address in the meantime
                // finds it in the cache.
                cache.put(url, bitmap);
            }
            final Bitmap result = bitmap;
            // onLoaded changes the view, so it must run on the main thread.
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    owner.onLoaded(url, result);
                }
            });
        }

        private static byte[] readBytes(Context inContext, String inUrl) throws IOException
        {
            Uri uri = Uri.parse(inUrl);
            String scheme = uri.getScheme();
            InputStream in;
            HttpURLConnection connection = null;
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
            {
                connection = (HttpURLConnection) new URL(inUrl).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setInstanceFollowRedirects(true);
                // Redirects are followed first; any final status outside 200–299, such as 404,
                // gives null without reading the body.
                if (connection.getResponseCode() / 100 != 2)
                {
                    connection.disconnect();
                    return null;
                }
                in = connection.getInputStream();
            }
            else if ("file".equalsIgnoreCase(scheme))
            {
                in = new FileInputStream(uri.getPath());
            }
            else if ("content".equalsIgnoreCase(scheme) || "android.resource".equalsIgnoreCase(scheme))
            {
                in = inContext.getContentResolver().openInputStream(uri);
            }
            else if (scheme == null)
            {
                // A bare path is a local file.
                in = new FileInputStream(inUrl);
            }
            else
            {
                // Other schemes, such as "ftp:", are not loaded.
                return null;
            }
            if (in == null)
            {
                // openInputStream may return null for a content address; that also counts as a
                // failure.
                return null;
            }
            try
            {
                // The whole image is buffered because decode reads the bytes twice, once for the
                // size and once for the pixels.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            }
            finally
            {
                // Runs even when a read throws; the connection is released after its stream is
                // closed.
                in.close();
                if (connection != null)
                {
                    connection.disconnect();
                }
            }
        }

        /**
         * Decodes at the largest power-of-two reduction that keeps both sides at least maxSize
         * (or the full image when it is smaller).
         */
        private static Bitmap decode(byte[] inData, int inMaxSize)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(inData, 0, inData.length, options);
            // Data that is not an image leaves the size at zero or below, and fails before any
            // pixel is decoded.
            if (options.outWidth <= 0 || options.outHeight <= 0)
            {
                return null;
            }
            int sample = 1;
            // A maxSize of 0 or less keeps the full size.
            if (inMaxSize > 0)
            {
                // For 4000×3000 with maxSize 1080, halving gives 2000×1500, both at least 1080, so
                // sample becomes 2; halving again gives 1000×750, which is below 1080, so decoding
                // uses 2 and yields 2000×1500.
                while (options.outWidth / (sample * 2) >= inMaxSize && options.outHeight / (sample * 2) >= inMaxSize)
                {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            // The loop only ever doubles, so the sample size is always a power of two.
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(inData, 0, inData.length, options);
        }
    }
}

package com.brarario.android.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：尺寸换算、屏幕、线程、文件、格式与校验.
 */
public class DisplayUtil
{
    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /**
     * Density-independent pixels to pixels, rounded, with the system display density.
     */
    public static int dpToPx(float inDp)
    {
        return (int) (inDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context inContext)
    {
        return inContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context inContext)
    {
        return inContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A new instance through the no-argument constructor, or null when it cannot be made.
     */
    public static Object newInstance(Class<?> inClass)
    {
        try
        {
            return inClass.getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            Logger.error("cannot create " + inClass.getName() + ": " + e);
            return null;
        }
    }

    public static ViewGroup.LayoutParams newLayoutParams(int inWidth, int inHeight)
    {
        return new ViewGroup.LayoutParams(inWidth, inHeight);
    }

    public static String bytesToString(byte[] inBytes, String inCharset)
    {
        return new String(inBytes, Charset.forName(inCharset));
    }

    /**
     * The int under the key, or the fallback when it is missing or not a number.
     */
    public static int optInt(JSONObject inJson, String inKey, int inFallback)
    {
        return inJson.optInt(inKey, inFallback);
    }

    /**
     * The string under the key, or the fallback when it is missing or null.
     */
    public static String optString(JSONObject inJson, String inKey, String inFallback)
    {
        if (inJson.isNull(inKey))
        {
            return inFallback;
        }
        return inJson.optString(inKey, inFallback);
    }

    /**
     * Formats a time in milliseconds with a SimpleDateFormat pattern in the default time zone.
     */
    public static String formatDate(long inMillis, String inPattern)
    {
        return new SimpleDateFormat(inPattern, Locale.getDefault()).format(new Date(inMillis));
    }

    /**
     * Spaces are ignored, so both "13800138000" and "138 0013 8000" pass.
     */
    public static boolean isMobileNumber(String inNumber)
    {
        if (inNumber == null)
        {
            return false;
        }
        return MOBILE_NUMBER.matcher(inNumber.replace(" ", "")).matches();
    }

    /**
     * True when the text is non-empty and made only of common Chinese characters.
     */
    public static boolean isChinese(String inText)
    {
        return inText != null && CHINESE.matcher(inText).matches();
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readString(InputStream inStream) throws IOException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inStream.read(buffer)) != -1)
            {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), "UTF-8");
        }
        finally
        {
            inStream.close();
        }
    }

    public static boolean fileExists(String inPath)
    {
        return inPath != null && new File(inPath).exists();
    }

    /**
     * Creates the directory and its missing parents; true when it exists afterwards.
     */
    public static boolean makeDirs(String inPath)
    {
        File dir = new File(inPath);
        return dir.mkdirs() || dir.isDirectory();
    }

    /**
     * Creates an empty file, and its missing parent directories; true when it exists afterwards.
     */
    public static boolean createFile(String inPath)
    {
        File file = new File(inPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists())
        {
            parent.mkdirs();
        }
        try
        {
            return file.createNewFile() || file.isFile();
        }
        catch (IOException e)
        {
            Logger.error("cannot create " + inPath + ": " + e);
            return false;
        }
    }

    /**
     * The decoded image, or null when the file is missing or not an image.
     */
    public static Bitmap decodeFile(String inPath)
    {
        return BitmapFactory.decodeFile(inPath);
    }

    public static boolean isExternalStorageAvailable()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

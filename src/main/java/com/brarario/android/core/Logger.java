package com.brarario.android.core;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * 日志输出，按级别过滤后写入 android.util.Log.
 */
public class Logger
{
    public enum Level
    {
        None,
        Error,
        Warning,
        Info,
        Debug,
        Verbose,
    }

    private static final String TAG = "DTCore";

    /**
     * Messages above this level are dropped; None drops everything.
     */
    private static Level level = Level.Verbose;

    public static void log(String inFormat, Object... inArgs)
    {
        print(Level.Verbose, inFormat, inArgs);
    }

    public static void debug(String inFormat, Object... inArgs)
    {
        print(Level.Debug, inFormat, inArgs);
    }

    public static void info(String inFormat, Object... inArgs)
    {
        print(Level.Info, inFormat, inArgs);
    }

    public static void warn(String inFormat, Object... inArgs)
    {
        print(Level.Warning, inFormat, inArgs);
    }

    public static void error(String inFormat, Object... inArgs)
    {
        print(Level.Error, inFormat, inArgs);
    }

    /**
     * Logs an error naming the calling line when the condition is false; it never throws.
     */
    public static void assertTrue(boolean inCondition)
    {
        if (!inCondition)
        {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
            print(Level.Error, "assertion failed at " + caller.getClassName() + "." + caller.getMethodName()
                    + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")");
        }
    }

    private static void print(Level inLevel, String inFormat, Object... inArgs)
    {
        int priority = toPriority(inLevel);
        if (priority < toPriority(level))
        {
            return;
        }
        String message = String.valueOf(inFormat);
        // The text is used as is without arguments, so a '%' in plain text is safe.
        if (inArgs != null && inArgs.length > 0)
        {
            try
            {
                message = String.format(message, inArgs);
            }
            catch (IllegalFormatException e)
            {
                message = message + " " + Arrays.toString(inArgs);
            }
        }
        Log.println(priority, TAG, message);
    }

    /**
     * Android priority of a level; None maps above every real priority, so nothing passes it.
     */
    private static int toPriority(Level inLevel)
    {
        switch (LogLevelMap.levelSwitchMap[inLevel.ordinal()])
        {
            case 2:
                return Log.ERROR;
            case 3:
                return Log.WARN;
            case 4:
                return Log.INFO;
            case 5:
                return Log.DEBUG;
            case 6:
                return Log.VERBOSE;
            default:
                return Integer.MAX_VALUE;
        }
    }
}

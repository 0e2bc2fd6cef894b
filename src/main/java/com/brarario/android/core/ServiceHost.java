package com.brarario.android.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 记录应用当前打开的 Activity（按打开顺序），提供当前界面、回到首页和全部关闭.
 * Registered by DTApplication as its activity lifecycle callback; an activity is held from its
 * onCreate until its onDestroy.
 */
public class ServiceHost implements Application.ActivityLifecycleCallbacks
{
    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    /**
     * The most recently resumed activity that is still open, else the newest open one.
     */
    private Activity resumed;

    ServiceHost()
    {
    }

    /**
     * The activity on top: the resumed one, or the newest open one; null when none is open.
     */
    public Activity getCurrentActivity()
    {
        if (resumed != null)
        {
            return resumed;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every open activity above the first one, which is the home screen.
     */
    public void backToHome()
    {
        for (int i = activities.size() - 1; i > 0; --i)
        {
            activities.get(i).finish();
        }
    }

    /**
     * Finishes every open activity, newest first.
     */
    public void shutdown()
    {
        for (int i = activities.size() - 1; i >= 0; --i)
        {
            activities.get(i).finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        if (resumed == activity)
        {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        activities.remove(activity);
        if (resumed == activity)
        {
            resumed = null;
        }
    }
}

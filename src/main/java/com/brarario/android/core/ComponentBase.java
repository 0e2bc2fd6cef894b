package com.brarario.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用组件基类：由 DTApplication 按类创建并管理生命周期，按类互相查找.
 * Order: onCreate when the application adds it, onStart once every component exists, onDestroy
 * when the application stops. Subclasses call super in each hook.
 */
public abstract class ComponentBase implements MessageCenter.Listener
{
    private final DTApplication application;

    /**
     * The application must exist already, so that getContext and getPreferences also work in a
     * subclass's field initializers.
     */
    public ComponentBase()
    {
        application = DTApplication.getInstance();
    }

    protected void onCreate()
    {
        Logger.debug("component created: " + getClass().getName());
    }

    protected void onStart()
    {
        Logger.debug("component started: " + getClass().getName());
    }

    /**
     * Removes this component from every message it registered for.
     */
    protected void onDestroy()
    {
        application.getMessageCenter().unregister(this);
    }

    @Override
    public void onMessage(int id, Object data)
    {
    }

    public Context getContext()
    {
        return application;
    }

    /**
     * The application's shared preferences, the same file PreferenceUtil uses.
     */
    public SharedPreferences getPreferences()
    {
        return PreferenceUtil.getPreferences(application);
    }

    public <T> T getComponent(Class<T> inClass)
    {
        return application.getComponent(inClass);
    }

    public void sendMessage(int inId, Object inData, Object inExtra)
    {
        application.sendMessage(inId, inData, inExtra);
    }

    /**
     * The activity currently on top, or null when none is open.
     */
    public Activity getActivity()
    {
        return application.getActivityStack().getCurrentActivity();
    }
}

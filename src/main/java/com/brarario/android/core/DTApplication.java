package com.brarario.android.core;

import android.app.Application;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用基类：持有组件（按类查找）、消息总线和已打开的 Activity.
 * A subclass adds its components in onCreate with addComponent, each created at once, then calls
 * startComponents. Messages sent before startComponents returns are delivered afterwards.
 */
public class DTApplication extends Application
{
    private static DTApplication instance;

    private final HashMap<Class<?>, ComponentBase> components = new HashMap<Class<?>, ComponentBase>();
    private final ArrayList<ComponentBase> componentOrder = new ArrayList<ComponentBase>();
    private final MessageCenter messageCenter = new MessageCenter();
    private final ServiceHost activityStack = new ServiceHost();

    public static DTApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        messageCenter.setDeferred(true);
        registerActivityLifecycleCallbacks(activityStack);
    }

    /**
     * Registers the component under its own class and calls its onCreate. Components added earlier
     * can already be found from that onCreate.
     */
    protected <T extends ComponentBase> T addComponent(T inComponent)
    {
        Logger.assertTrue(!components.containsKey(inComponent.getClass()));
        components.put(inComponent.getClass(), inComponent);
        componentOrder.add(inComponent);
        inComponent.onCreate();
        return inComponent;
    }

    /**
     * Calls onStart on every component in creation order, then lets the held messages through.
     */
    protected void startComponents()
    {
        for (int i = 0; i < componentOrder.size(); ++i)
        {
            componentOrder.get(i).onStart();
        }
        messageCenter.setDeferred(false);
    }

    /**
     * Destroys the components in reverse creation order and ends the process.
     */
    public void stop()
    {
        for (int i = componentOrder.size() - 1; i >= 0; --i)
        {
            componentOrder.get(i).onDestroy();
        }
        componentOrder.clear();
        components.clear();
        Process.killProcess(Process.myPid());
    }

    /**
     * The component registered under exactly this class, or null.
     */
    public <T> T getComponent(Class<T> inClass)
    {
        return inClass.cast(components.get(inClass));
    }

    public MessageCenter getMessageCenter()
    {
        return messageCenter;
    }

    public void sendMessage(int inId, Object inData, Object inExtra)
    {
        messageCenter.sendMessage(inId, inData, inExtra);
    }

    public ServiceHost getActivityStack()
    {
        return activityStack;
    }

    /**
     * Directory for downloaded files (the app's external Download folder, or internal files when
     * external storage is missing); created if needed.
     */
    public String getDownloadDir()
    {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null)
        {
            dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The application label from the manifest.
     */
    public String getAppName()
    {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    /**
     * Closes every activity, then stops the application on the UI thread; callable from any
     * thread.
     */
    public void exitApp()
    {
        TaskExecutor.instance.schedule(0, 0, new ShutdownHandler(activityStack));
    }
}

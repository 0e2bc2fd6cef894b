package com;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取清单 application 下名为 CHANNEL 的 meta-data.
 */
public class ChannelHelper
{
    /**
     * Channel of a build whose manifest names none.
     */
    private static final String DEFAULT_CHANNEL = "official";

    private static String channel;

    /**
     * The manifest's CHANNEL meta-data as text (read once), or "official" when it is absent.
     */
    public static synchronized String getChannel(Context context)
    {
        if (channel == null)
        {
            channel = DEFAULT_CHANNEL;
            try
            {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("CHANNEL") != null)
                {
                    channel = String.valueOf(info.metaData.get("CHANNEL"));
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // The app's own package is always installed; keep the default.
            }
        }
        return channel;
    }
}

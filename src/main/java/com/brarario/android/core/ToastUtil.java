package com.brarario.android.core;

import android.content.Context;
import android.widget.Toast;

/**
 * 创建 Toast；新的提示会取消上一个仍在显示的提示，避免排队.
 */
public class ToastUtil
{
    private static Toast lastToast;

    /**
     * The caller shows the returned toast.
     */
    public static synchronized Toast makeText(Context inContext, CharSequence inText, int inDuration)
    {
        if (lastToast != null)
        {
            lastToast.cancel();
        }
        // The application context keeps the held toast from holding a closed activity.
        lastToast = Toast.makeText(inContext.getApplicationContext(), inText, inDuration);
        return lastToast;
    }
}

package com.brarario.android.core;

/**
 * 对话框结果回调：确认走 onResult()，取消或否定按钮走 onResult(code, message).
 */
public interface ResultCallback
{
    void onResult();

    void onResult(int code, String message);
}

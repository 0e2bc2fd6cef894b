package com.brarario.android.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * Activity 基类：组件查找、消息总线、提示、加载框、Activity 结果转发.
 * The activity is a message-bus listener: it receives the ids it registers for in onMessage, and
 * is taken off the bus when destroyed. Pending AsyncResults tagged with the activity are canceled
 * then too.
 */
public class DTActivity extends Activity implements MessageCenter.Listener
{
    public interface ActivityResultListener
    {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    private ActivityResultListener activityResultListener;
    private ProgressDialog loadingDialog;
    // Strip behind the status bar that shows the title-bar background (setTitleBarBackground).
    private View titleBarBackground;
    private int defaultStatusBarColor;

    public DTApplication getApp()
    {
        return DTApplication.getInstance();
    }

    public <T> T getComponent(Class<T> inClass)
    {
        return DTApplication.getInstance().getComponent(inClass);
    }

    public void sendMessage(int inId, Object inData, Object inExtra)
    {
        DTApplication.getInstance().getMessageCenter().sendMessage(inId, inData, inExtra);
    }

    /**
     * Messages this activity registered for; subclasses override it.
     */
    @Override
    public void onMessage(int id, Object data)
    {
    }

    public void showToast(String inText)
    {
        ToastUtil.makeText(this, inText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a progress dialog (see DialogUtils.showProgress); it replaces one still showing.
     */
    public void showLoading(String inTitle, String inMessage, String inOkInfo, String inCancelInfo, boolean inCancelable, ResultCallback inCallback)
    {
        if (loadingDialog != null)
        {
            DialogUtils.dismissProgress(loadingDialog);
        }
        loadingDialog = DialogUtils.showProgress(this, inTitle, inMessage, inOkInfo, inCancelInfo, inCancelable, inCallback);
    }

    /**
     * Closes the given progress dialog, or the one showLoading opened when inDialog is not one.
     */
    public void hideLoading(Object inDialog)
    {
        ProgressDialog dialog = inDialog instanceof ProgressDialog ? (ProgressDialog) inDialog : loadingDialog;
        if (dialog == loadingDialog)
        {
            loadingDialog = null;
        }
        DialogUtils.dismissProgress(dialog);
    }

    public void openActivity(Class<?> inClass)
    {
        startActivity(new Intent(this, inClass));
    }

    public void hideKeyboardByIMM(EditText inEditText)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.hideSoftInputFromWindow(inEditText.getWindowToken(), 0);
        }
    }

    /**
     * Colours the status bar (Android 5.0 and later); 0 makes it transparent.
     */
    public void setStatusBarColor(int inColor)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(inColor);
        }
    }

    /**
     * Shows the drawable behind the status bar, above the content, as the top of the screen's
     * title area; null takes it away.
     */
    public void setTitleBarBackground(Drawable inDrawable)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return;
        }
        if (titleBarBackground == null)
        {
            int height = 0;
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0)
            {
                height = getResources().getDimensionPixelSize(resId);
            }
            defaultStatusBarColor = getWindow().getStatusBarColor();
            titleBarBackground = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            ((ViewGroup) getWindow().getDecorView()).addView(titleBarBackground, params);
        }
        titleBarBackground.setBackground(inDrawable);
        titleBarBackground.setVisibility(inDrawable != null ? View.VISIBLE : View.GONE);
        // The status bar is made see-through over the drawable, and gets its own colour back without one.
        setStatusBarColor(inDrawable != null ? Color.TRANSPARENT : defaultStatusBarColor);
    }

    public void setActivityResultListener(ActivityResultListener inListener)
    {
        activityResultListener = inListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null)
        {
            activityResultListener.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()
    {
        if (loadingDialog != null)
        {
            DialogUtils.dismissProgress(loadingDialog);
            loadingDialog = null;
        }
        DTApplication.getInstance().getMessageCenter().unregister(this);
        AsyncResult.cancelByTag(this);
        super.onDestroy();
    }
}

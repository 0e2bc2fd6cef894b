/*
 * Static helpers that build and show alert and progress dialogs, attaching listener classes that
 * report button presses and cancellation to a ResultCallback.
 */
package com.brarario.android.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils
{
    private static int[] daysInMonth =
    {
        31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };
    private static String[] monthNames =
    {
        "01月", "02月", "03月", "04月", "05月", "06月",
        "07月", "08月", "09月", "10月", "11月", "12月"
    };

    /**
     * An empty or null title or message is left unset. Touching outside never cancels, while the
     * back key cancels only if inCancelable is true. Both cancel and OK call onResult() with no
     * arguments, so the callback cannot tell them apart.
     */
    public static void showAlert(Context inActivity, String inTitle, CharSequence inMessage, boolean inCancelable, final ResultCallback inCallback)
    {
        AlertDialog dialog = new AlertDialog.Builder(inActivity).create();
        if (inTitle != null && inTitle.length() > 0)
        {
            dialog.setTitle(inTitle);
        }
        if (inMessage != null && inMessage.length() > 0)
        {
            dialog.setMessage(inMessage);
        }
        dialog.setCancelable(inCancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogCancelListener(inCallback));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogOkListener(inCallback));
        dialog.show();
    }

    /**
     * A button is added only when its label is non-null; an empty string still adds one. The
     * positive button calls onResult(), while the negative button and cancellation both call
     * onResult(-1, ""). The dialog is returned so the caller can later pass it to dismissProgress.
     */
    public static final ProgressDialog showProgress(Context inActivity, String inTitle, CharSequence inMessage, String inOkInfo, String inCancelInfo, boolean inCancelable, final ResultCallback inCallback)
    {
        ProgressDialog dialog = new ProgressDialog(inActivity);
        if (inTitle != null && inTitle.length() > 0)
        {
            dialog.setTitle(inTitle);
        }
        if (inMessage != null && inMessage.length() > 0)
        {
            dialog.setMessage(inMessage);
        }
        dialog.setCancelable(inCancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new ProgressCancelListener(inCallback));
        if (inOkInfo != null)
        {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, inOkInfo, new ProgressPositiveListener(inCallback));
        }
        if (inCancelInfo != null)
        {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, inCancelInfo, new ProgressNegativeListener(inCallback));
        }
        dialog.show();
        return dialog;
    }

    /**
     * A null dialog is ignored.
     */
    public static final void dismissProgress(ProgressDialog inDialog)
    {
        if (inDialog != null)
        {
            // Hiding first takes the dialog off screen even if the following dismiss throws.
            inDialog.hide();
            // dismiss 时的异常被忽略
            try
            {
                inDialog.dismiss();
            }
            catch (Exception e)
            {

            }
        }
    }
}

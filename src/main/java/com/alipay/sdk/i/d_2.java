/*
 * Builds and shows a two-button alert dialog, mapping the left and right texts onto positive and
 * negative buttons according to the platform level read once at class load. The dialog cannot be
 * dismissed by touching outside it, and it is returned whether or not showing it succeeded.
 */
package com.alipay.sdk.i;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class d_2 {

	/**
	 * True on API 11 or newer; the static block below always overwrites this initial value before
	 * any call.
	 */
	private static boolean a = true;

	static {

		a = Build.VERSION.SDK_INT >= 11;
	}

	public static Dialog a(Context context, String strTitle,
			String strMsg, String strLeft,
			DialogInterface.OnClickListener leftListener, String strRight,
			DialogInterface.OnClickListener rightListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// API 11 及以上时左侧按钮作为 negative 按钮, 右侧作为 positive 按钮
		if (a) {
			// An empty or null label skips that button, so the dialog can end up with one button
			// or none.
			if (!TextUtils.isEmpty(strRight))
				builder.setPositiveButton(strRight, rightListener);
			if (!TextUtils.isEmpty(strLeft))
				builder.setNegativeButton(strLeft, leftListener);
		} else {
			// Below API 11 the mapping is swapped: left text becomes the positive button and right
			// text the negative one.
			if (!TextUtils.isEmpty(strLeft))
				builder.setPositiveButton(strLeft, leftListener);
			if (!TextUtils.isEmpty(strRight))
				builder.setNegativeButton(strRight, rightListener);
		}

		builder.setTitle(strTitle);
		builder.setMessage(strMsg);
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 点击对话框外部不可取消
		dialog.setOnKeyListener(new e());

		// Any throwable from show is swallowed, so the caller always receives the built dialog
		// even if it is not on screen.
		try {
			dialog.show();
		} catch (Throwable e) {
		}
		return dialog;
	}

}

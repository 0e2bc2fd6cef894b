/*
 * Stand-in for the dialog key listener of the Alipay SDK (com.alipay.sdk.i.e; no registry serves
 * the SDK), used by the tree's com/alipay/sdk/i/d_2.java.
 */
package com.alipay.sdk.i;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the Back key from closing the dialog, as d_2 also keeps outside touches from closing it:
 * only its buttons close it.
 */
final class e implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

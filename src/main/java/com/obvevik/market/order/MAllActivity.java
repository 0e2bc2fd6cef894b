/*
 * Activity that has no layout or behaviour of its own; onCreate only calls the base
 * implementation.
 */
package com.obvevik.market.order;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;

public class MAllActivity extends DTActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

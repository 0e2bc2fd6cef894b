/*
 * A Scroller that uses one stored duration, 2000 ms unless changed, for every scroll, whatever the
 * caller asks for. attachToPager puts it into a ViewPager's private "mScroller" field through
 * reflection, so the pager's page changes run at that speed.
 */
package com.brarario.android.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class DTPageScrollor extends Scroller {
    private int duration = 2000;

    public DTPageScrollor(Context context) {
        super(context);
    }

    /**
     * Set the duration used for every scroll
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void attachToPager(ViewPager viewPager) {
        try {
            // If the field is missing or cannot be set, the stack trace is printed and the pager
            // keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

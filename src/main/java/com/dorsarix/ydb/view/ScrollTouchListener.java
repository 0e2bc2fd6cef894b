/*
 * Recomputes DBScrollView's atTop and atBottom on every touch of its scroll view and returns false
 * so the scroll view still handles the touch. The top needs scroll offset 0. The bottom needs the
 * offset plus the height to equal the content height, or content no taller than the view. Either
 * flag is set true only while the matching provider exists.
 */
package com.dorsarix.ydb.view;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final DBScrollView scrollView;

    ScrollTouchListener(DBScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (scrollView.scrollView.getScrollY() == 0) {
            if (scrollView.headerProvider != null) {
                scrollView.atTop = true;
            }
        } else {
            scrollView.atTop = false;
        }
        if (scrollView.scrollView.getScrollY() + scrollView.scrollView.getHeight() == scrollView.scrollView.getChildAt(0).getMeasuredHeight()) {
            if (scrollView.footerProvider != null) {
                scrollView.atBottom = true;
            }
        } else if (scrollView.scrollView.getHeight() >= scrollView.scrollView.getChildAt(0).getMeasuredHeight()) {
            if (scrollView.footerProvider != null) {
                scrollView.atBottom = true;
            }
        } else {
            scrollView.atBottom = false;
        }

        return false;
    }
}

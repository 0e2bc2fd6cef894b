/*
 * getItemOffsets reserves a strip of size pixels after each child, and onDraw fills that strip
 * with paint, measured from each child's laid-out edge. Any orientation other than
 * LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.brarario.android.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid divider of size pixels after every row of a RecyclerView. Orientation is the list's
 * (LinearLayoutManager.VERTICAL draws horizontal lines under rows, HORIZONTAL vertical lines
 * beside them).
 */
public class DTRecycleViewDivider extends RecyclerView.ItemDecoration
{
    private final int orientation;
    private final int size;
    private final Paint paint;

    public DTRecycleViewDivider(Context inContext, int inOrientation, int inSize, int inColor)
    {
        orientation = inOrientation;
        size = inSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(inColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            // Space below each row, so the line fills a gap instead of covering content; the last
            // row gets one as well.
            outRect.set(0, 0, 0, size);
        }
        else
        {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        int count = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            // Lines span the list's width inside its padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++)
            {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts at the row's bottom margin edge plus its current translation, so the line
                // follows a row while it animates; a row ending at y=200 with margin 4 and size 2
                // gets a line from 204 to 206.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + size, paint);
            }
        }
        else
        {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < count; i++)
            {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same as the vertical case along x: just past the right margin, following
                // horizontal translation.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }
}

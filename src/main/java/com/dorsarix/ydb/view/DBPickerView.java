/*
 * Draws a vertical wheel of strings on the canvas. The item at selectedIndex sits in the middle,
 * and the others are spaced 2.8 × minTextSize above and below, with size and alpha falling off
 * along a parabola of their distance from the middle. Dragging adds to scrollOffset; past half a
 * spacing the list rotates one step and the offset is pulled back, so selectedIndex stays fixed
 * while the items wrap endlessly. A release away from rest starts a ScrollTask that posts to the
 * handler every 10ms.
 */
package com.dorsarix.ydb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DBPickerView extends View {

    private List<String> items;
    private OnSelectListener listener;
    private Timer timer;
    /**
     * At most one task lives at a time: touch down and touch up cancel the old one before any new
     * one is made.
     */
    ScrollTask scrollTask;

    private Paint paint;
    private int viewWidth, viewHeight;


    private int selectedIndex;
    /**
     * Pixel shift of every item from its rest place, kept within half a spacing by onTouchMove.
     */
    float scrollOffset = 0;
    private boolean measured = false;

    Handler handler = new PickerHandler(this);

    public DBPickerView(Context context) {
        super(context);
        init();
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // Field initializers run before the constructor body, so textColor is already set; its
        // alpha byte is zero, but every draw sets alpha afterwards.
        paint.setColor(textColor);
    }


    private float maxTextSize = 80;
    private float minTextSize = 40;

    private float maxAlpha = 255;
    private float minAlpha = 120;

    private int textColor = 0x333333;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = getMeasuredHeight();
        this.viewWidth = getMeasuredWidth();


        // With a 400px height: max 50, min 25 and an item spacing of 2.8 × 25 = 70px.
        maxTextSize = this.viewHeight / 8f;
        minTextSize = maxTextSize / 2f;

        measured = true;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (measured && !items.isEmpty()) {
            drawItems(canvas);
        }

    }

    private void drawItems(Canvas canvas) {
        // Scale reaches zero a quarter of the height from the middle; with height 400 and offset
        // 50, scale is 1 - 0.25 = 0.75, giving size 43.75 and alpha 221.
        float scale = parabola(viewHeight / 4.0f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // top is negative and bottom positive, so subtracting their mean centres the glyphs on y
        // instead of resting them on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex), x, baseline, paint);

        //top
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        //bottom
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int i, int type) {
        // Distance from the middle: for an item above (type -1) a positive offset shrinks it,
        // matching y below, which moves every item down by the offset.
        float d = ((2.8f) * minTextSize) * i + type * scrollOffset;
        float scale = parabola(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + type * d);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * i), (float) (viewWidth / 2.0), baseline, paint);
    }


    /**
     * y = 1 - (x/a)^2
     *
     * @param zero zero point
     * @param x    offset from origin
     * @return the scale, never below zero
     */
    private float parabola(float zero, float x) {
        float r = (float) (1 - Math.pow(x / zero, 2));
        return r < 0 ? 0 : r;
    }


    private float lastTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent e) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = e.getY();
    }

    private void onTouchUp(MotionEvent e) {
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(handler);
            // The timer thread only posts a message every 10ms; the view work is left to the
            // handler.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    private void onTouchMove(MotionEvent e) {
        float current = e.getY();
        float delta = current - lastTouchY;

        scrollOffset += delta;

        // With a 70px spacing, an offset of 40 passes 35: the last item moves to the front, the
        // item just above becomes the middle one, and the offset becomes -30.
        if (scrollOffset > (minTextSize * 2.8f) / 2) {
            rotateDown();
            scrollOffset -= minTextSize * 2.8f;
        } else if (scrollOffset < -(2.8f * minTextSize) / 2) {
            rotateUp();
            scrollOffset += minTextSize * 2.8f;
        }

        // Each move then adds only the distance since the previous event.
        lastTouchY = e.getY();
        invalidate();
    }

    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }


    final void notifySelected() {
        if (listener != null) {
            listener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * 設置數據
     *
     * @param items
     */
    public void setData(List<String> items) {
        // The caller's list itself is kept and later reordered in place by the rotations.
        this.items = items;

        // Middle index, e.g. 2 of 5 items, leaving items on both sides.
        selectedIndex = (items.size() / 2);
        invalidate();
    }

    /**
     * 設置選中項
     *
     * @param index
     */
    public void setSelected(int index) {
        selectedIndex = index;

        // Rotates the list until the chosen item sits at size / 2: with 5 items and index 4,
        // rotateNum is -2, so two upward rotations carry it from 4 to 2 while selectedIndex
        // follows.
        int rotateNum = (items.size() / 2) - selectedIndex;
        if (rotateNum < 0) {
            for (int i = 0; i < -rotateNum; i++) {
                rotateUp();
                selectedIndex--;
            }
        } else if (rotateNum > 0) {
            for (int i = 0; i < rotateNum; i++) {
                rotateDown();
                selectedIndex++;
            }
        }

        invalidate();
    }

    /**
     * 設置選中項
     *
     * @param selectedItem
     */
    public void setSelected(String selectedItem) {
        // Selects the first equal item; with no match nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedItem)) {
                setSelected(i);
                break;
            }
        }

    }

    private void rotateUp() {
        // Every item moves one place toward the top and the first wraps to the end.
        String top = items.get(0);
        items.remove(0);
        items.add(top);

    }

    private void rotateDown() {
        String bottom = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, bottom);

    }
}

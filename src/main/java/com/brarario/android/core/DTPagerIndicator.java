/*
 * Shows a horizontally scrolling row of DTImageView dots, one for each page, styled by a
 * PagerIndicatorStyle. setCount rebuilds the dots when the count changes. setCurrentItem gives the
 * selected dot the selected size and look, gives the rest the normal ones, and posts an
 * IndicatorScrollTask to bring the selected dot into view. The XML constructor creates no
 * container, so setStyle must run before setCount or setCurrentItem.
 */
package com.brarario.android.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class DTPagerIndicator extends HorizontalScrollView {
    private int currentIndex;
    private int count;
    private PagerIndicatorStyle style = null;
    public DTIcsLinearLayout itemContainer;

    /**
     * Only the latest scroll task is kept. It is cancelled before a new one is posted, removed on
     * detach and posted again on attach.
     */
    Runnable scrollRunnable;

    public DTPagerIndicator(Context context, PagerIndicatorStyle itemStyle) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        if (itemStyle == null) {
            throw new NullPointerException("item style can not null");
        }
        style = itemStyle;
        itemContainer = new DTIcsLinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(itemContainer, layoutParams);
    }

    /**
     * Leaves itemContainer and style null until setStyle is called.
     */
    public DTPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Creates the container only once; later calls just swap the style, and existing dots change
     * only on their next setCurrentItem.
     */
    public void setStyle(PagerIndicatorStyle style) {
        if (style == null) {
            throw new NullPointerException("item style can not null");
        }
        this.style = style;
        if (itemContainer == null) {
            itemContainer = new DTIcsLinearLayout(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            addView(itemContainer, layoutParams);
        }
    }

    private void scrollToChild(int index) {
        View target = itemContainer.getChildAt(index);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new IndicatorScrollTask(this, target);
        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Dots are first made at the normal size without margins. The setCurrentItem call at the end
     * then gives every dot its final layout, margins included.
     */
    public void rebuildItems() {
        itemContainer.removeAllViews();
        if (style != null) {
            Log.d("VLPagerIndicator", "mCount=" + count);
            for (int i = 0; i < count; i++) {
                DTImageView imageView = new DTImageView(getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(style.normalWidth), DisplayUtil.dpToPx(style.normalHeight)));

                imageView.getHierarchy().setFailureImage(null);
                imageView.getHierarchy().setPlaceholderImage(new ColorDrawable(style.normalBackground));
                if (style.normalImage != 0) {
                    imageView.setImageResId(style.normalImage);
                }
                // Corner style 1 rounds the dot with a radius of half its width, which makes a
                // round dot when width and height match.
                if (style.cornerStyle == 1) {
                    imageView.setCornerRadius((float) DisplayUtil.dpToPx(style.normalWidth / 2));
                }
                itemContainer.addView(imageView);
            }
            // For example, an index of 5 with 3 dots is pulled back to 2.
            if (currentIndex > count) {
                currentIndex = count - 1;
            }
            setCurrentItem(currentIndex);
            requestLayout();
        }

    }

    /**
     * Each dot gets new layout params on every call, so a dot that loses selection shrinks back to
     * the normal size. A margin of half the spacing on each side puts a full spacing between
     * neighbours; for example, a spacing of 6 gives 3 on each side.
     */
    public void setCurrentItem(int index) {
        currentIndex = index;
        int itemCount = itemContainer.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            DTImageView currentImageView = ((DTImageView) itemContainer.getChildAt(i));
            boolean selected = i == index;
            currentImageView.setSelected(selected);
            if (selected) {
                scrollToChild(index);
                LinearLayout.LayoutParams selectedLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(style.selectedWidth), DisplayUtil.dpToPx(style.selectedHeight), 17.0F);
                selectedLayoutParams.setMargins(DisplayUtil.dpToPx(style.spacing / 2), 0, DisplayUtil.dpToPx(style.spacing / 2), 0);
                currentImageView.getHierarchy().setFailureImage(null);
                // The placeholder is cleared before the new color drawable is set.
                currentImageView.getHierarchy().setPlaceholderImage(null);
                currentImageView.getHierarchy().setPlaceholderImage(new ColorDrawable(style.selectedBackground));
                if (style.selectedImage != 0) {
                    currentImageView.setImageResId(style.selectedImage);
                }

                if (style.cornerStyle == 1) {
                    currentImageView.setCornerRadius((float) DisplayUtil.dpToPx(style.selectedWidth / 2));
                }
                currentImageView.setLayoutParams(selectedLayoutParams);
            } else {
                LinearLayout.LayoutParams normalLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(style.normalWidth), DisplayUtil.dpToPx(style.normalHeight), 17.0F);
                normalLayoutParams.setMargins(DisplayUtil.dpToPx(style.spacing / 2), 0, DisplayUtil.dpToPx(style.spacing / 2), 0);
                currentImageView.getHierarchy().setFailureImage(null);
                currentImageView.getHierarchy().setPlaceholderImage(null);
                currentImageView.getHierarchy().setPlaceholderImage(new ColorDrawable(style.normalBackground));
                if (style.normalImage != 0) {
                    currentImageView.setImageResId(style.normalImage);
                }

                if (style.cornerStyle == 1) {
                    currentImageView.setCornerRadius((float) DisplayUtil.dpToPx(style.normalWidth / 2));
                }
                currentImageView.setLayoutParams(normalLayoutParams);

            }
        }

    }

    public int getCount() {
        return count;
    }

    /**
     * An unchanged count keeps the existing dots and selection.
     */
    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            rebuildItems();
        }
    }
}

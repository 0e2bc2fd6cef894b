/*
 * Builds a rounded progress bar in code: a light grey rounded image fills the layout, and a
 * determinate ProgressBar with a range of 0 to 100 sits on top. setProgress rounds fractional
 * input up and swaps the orange gradient for a green one when the bar reaches exactly 100, and
 * back when it leaves 100. It also rebuilds the drawable when crossing 5, where the foreground
 * switches between clipping and scaling. The reflection helpers clear a private ProgressBar field
 * so the bar can leave indeterminate mode.
 */
package com.dorsarix.ydb.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Progressbar
 */
public class DBProgress extends RelativeLayout {

    private ProgressBar progressBar;

    public DBProgress(Context context) {
        super(context);
        addBackground();
        init();
    }

    public DBProgress(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addBackground();
        init();
    }

    public void addBackground() {
        DTImageView imageView = new DTImageView(getContext());
        imageView.setCornerRadius((float) DisplayUtil.dpToPx(5f));
        // -1 is MATCH_PARENT for both width and height.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        imageView.getHierarchy().setFailureImage(null);
        imageView.getHierarchy().setPlaceholderImage(new ColorDrawable(0xfff5f2f2));
        addView(imageView);
    }

    public void init() {
        initProgressBar();
    }

    public void setProgress(double platformPreparation) {
        int mProgress = (int) Math.floor(platformPreparation);
        // Fractions round up, but never to 100: 42.3 gives 43, 98.5 gives 99, 99.5 stays 99, so
        // 100 needs an input of at least 100.
        if (mProgress < 99 && platformPreparation > (double) mProgress) {
            mProgress += 1;
        }
        int colorStart = 0xffffcc58;
        int colorEnd = 0xffffb03c;
        // Compared with the bar's previous value, since setProgress runs only at the end; the
        // drawable is rebuilt only when a threshold is crossed.
        if (progressBar.getProgress() != 100 && mProgress == 100) {
            colorStart = 0xff5feb76;
            colorEnd = 0xff43ca5a;
            progressBar.setProgressDrawable(createProgressDrawable(colorStart, colorEnd, mProgress));
        } else if (progressBar.getProgress() == 100 && mProgress != 100) {
            progressBar.setProgressDrawable(createProgressDrawable(colorStart, colorEnd, mProgress));
        }
        // This rebuild uses green only when the block above just chose it, e.g. jumping from 3 to
        // 100.
        if (progressBar.getProgress() < 5 && mProgress >= 5) {
            progressBar.setProgressDrawable(createProgressDrawable(colorStart, colorEnd, mProgress));
        } else if (progressBar.getProgress() >= 5 && mProgress < 5) {
            progressBar.setProgressDrawable(createProgressDrawable(colorStart, colorEnd, mProgress));
        }
        progressBar.setProgress(mProgress);

    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Cleared before setIndeterminate(false), which ProgressBar ignores while this field is
        // set on an indeterminate bar.
        setPrivateField(progressBar, "mOnlyIndeterminate", false);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(createProgressDrawable(0xffffcc58, 0xffffb03c, 0));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        progressBar.setMax(100);
        addView(progressBar, layoutParams);
    }


    public static LayerDrawable createProgressDrawable(int colorStart, int colorEnd, int mProgress) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorStart, colorEnd});
        shape.setCornerRadius(DisplayUtil.dpToPx(5f));
        Drawable foreGround = null;
        if (mProgress < 5) {
            // Under 5 the full-width shape is cropped to the level the ProgressBar sets from its
            // progress.
            foreGround = new ClipDrawable(shape, 2, ClipDrawable.HORIZONTAL);
            return new LayerDrawable(new ClipDrawable[]{(ClipDrawable) foreGround});
        } else {
            // From 5 up the whole shape is shrunk instead, so both rounded ends stay visible; the
            // negative height fraction leaves the height unscaled.
            foreGround = new ScaleDrawable(shape, 3, 1, -1);
            return new LayerDrawable(new ScaleDrawable[]{(ScaleDrawable) foreGround});
        }
    }

    public static void setPrivateField(Object obj, String field, Object value) {
        Field fieldObj = findField(obj, field);
        if (fieldObj == null) {
            // Thrown when no class from the object's own up to Object declares the field.
            throw new IllegalArgumentException("Could not find field [" + field + "] on target [" + obj + "]");
        }
        makeAccessible(fieldObj);
        try {
            // An access failure is swallowed, leaving the field unchanged.
            fieldObj.set(obj, value);
        } catch (IllegalAccessException e) {
        }
    }

    protected static Field findField(Object obj, String name) {
        return findFieldInHierarchy(obj.getClass(), name);
    }

    protected static Field findFieldInHierarchy(Class clazz, String field) {
        // getDeclaredField sees only fields declared on one class, so superclasses are tried in
        // turn; null means none had it.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(field);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    protected static void makeAccessible(Field field) {
        // setAccessible is needed only when the field or its class is not public.
        if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }


}

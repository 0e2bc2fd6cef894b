/*
 * Builds and shows a two-button confirmation dialog entirely in code: a rounded white panel
 * holding the message, a thin divider and a row with cancel and confirm buttons. The built dialog
 * is kept in a static field, which the two click listeners read to dismiss it. Cancel only closes
 * the dialog, while confirm closes it and passes OK to the given listener. Each call replaces the
 * stored dialog with the new one.
 */
package com.dorsarix.ydb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;

/**
 * 弹出框封装
 */
public class ConfirmDialog {
    // 用于区分用户按下的是取消确定
    public enum ConfirmChoice {
        OK, CANCLE, ;
    }

    // 监听回调
    public interface ConfirmListener {

        public void onResult(ConfirmChoice choice);
    }

    /**
     * Fixed view id given to the title so the divider and the button row can be placed under it
     * with RelativeLayout.BELOW; every dialog uses the same id.
     */
    private static int titleId = 0x1d00001;
    /**
     * Set by show and read by ConfirmClickListener and DismissClickListener, so only the most
     * recently shown dialog can be dismissed through it.
     */
    static AlertDialog dialog = null;

    public static void show(Context context, String message, String confirmText, String cancelText,
                            ConfirmListener listener) {
        // 直接使用建造者构建
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 构建最外面的大容器（这里选用相对布局，简单设置为圆角长方形）
        RelativeLayout layout = new RelativeLayout(context);
        // Both gradient colours are the same, so the background is solid white with 10 dp rounded
        // corners.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xffffffff, 0xffffffff});
        bg.setCornerRadius(DisplayUtil.dpToPx(10));
        layout.setBackgroundDrawable(bg);
        // 构建顶部容器展示提示文字
        TextView title = new TextView(context);
        title.setText(message);
        title.setTextColor(0xff333333);
        title.setTextSize(15);
        title.setId(titleId);// 设置控件的 ID 方便其它控件根据 title 来进行布局
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, DisplayUtil.dpToPx(23), 0, DisplayUtil.dpToPx(23));// 设置内边距，让文字不会靠近边缘
        layout.addView(title, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // 用分割线将提示文字与按钮分开
        TextView divider = new TextView(context);
        divider.setBackgroundColor(0xffe5e5e5);
        LayoutParams lineLP = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        lineLP.addRule(RelativeLayout.BELOW, titleId);// 添加离 titleId 的距离关系
        layout.addView(divider, lineLP);
        // 构建底部的容器,内部用线形布局，方便将屏幕平分成2份，不用计算按钮的宽度
        LinearLayout child = new LinearLayout(context);
        child.setOrientation(LinearLayout.HORIZONTAL);// 设置为水平线形布局
        LayoutParams childLP = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(44));
        // The 0.5 dp top margin matches the divider height, so the button row starts just under
        // the divider even though both are ruled below the title.
        childLP.topMargin = DisplayUtil.dpToPx(0.5f);
        childLP.addRule(RelativeLayout.BELOW, titleId);// 添加离 titleId 的距离关系
        layout.addView(child, childLP);// 将容器添加到整体布局中

        // 放置取消按钮
        TextView cancelBtn = new TextView(context);
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setText(cancelText);
        cancelBtn.setTextSize(17);
        cancelBtn.setTextColor(0xff217AFF);
        // Width 0 with weight 1 on both buttons splits the row width left after the 0.5 dp divider
        // equally between them.
        child.addView(cancelBtn, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        cancelBtn.setOnClickListener(new DismissClickListener());
        // 按钮分割线
        TextView vDiver = new TextView(context);
        vDiver.setBackgroundColor(0xffe5e5e5);
        child.addView(vDiver, new LinearLayout.LayoutParams(DisplayUtil.dpToPx(0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
        // 放置确定按钮
        TextView confirmBtn = new TextView(context);
        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setText(confirmText);
        confirmBtn.setTextSize(17);
        confirmBtn.setTextColor(0xff217AFF);
        child.addView(confirmBtn, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        confirmBtn.setOnClickListener(new ConfirmClickListener(listener));
        // 将按钮与提示文字的广泛添加到 dialog 中
        builder.setView(layout);
        // 最后通过 Builder 来创建并且显示 AlertDialog
        dialog = builder.create();
        dialog.show();
    }
}

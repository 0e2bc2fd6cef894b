/*
 * Builds one join-list row in code: a circular 45dp avatar on the left, then a text column
 * starting at 65dp that holds the name, the location line, and a row with the buy count and the
 * join time side by side. The constructor runs the init methods, and each one creates one child
 * and adds it with RelativeLayout rules. The getters hand those children to the adapter's
 * ViewHolder. Children are placed by ID rules, not by the order they are added, so
 * initGroupTimeView can run before initIpView.
 */
package com.dorsarix.ydb.productjoinlist;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;

public class DBProductJoinListCellView extends RelativeLayout {

    private DTImageView headImage;
    //标签
    private final int ID_GROUP_TIME = 0x00010001;
    private final int ID_NAME = 0x00010002;
    private final int ID_IP = 0x00010003;
    private TextView nameView;
    private TextView ipView;
    private TextView groupTimeView;
    private TextView joinTimeView;

    public DBProductJoinListCellView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        initHeadImage();
        initNameView();
        initGroupTimeView();
        initIpView();
        initJoinTimeView();
    }

    public DTImageView getmHead() {
        return headImage;
    }

    public TextView getmName() {
        return nameView;
    }

    public TextView getmGroupTime() {
        return groupTimeView;
    }

    public TextView getmJoinTime() {
        return joinTimeView;
    }

    public TextView getmIP() {
        return ipView;
    }


    /**
     * 初始化头像
     */
    public void initHeadImage() {
        headImage = new DTImageView(getContext());
        headImage.setCircle(true);
        LayoutParams params = new LayoutParams(
                DisplayUtil.dpToPx(45),
                DisplayUtil.dpToPx(45));
        // The 15dp margin plus the 45dp width ends the avatar at 60dp, leaving a 5dp gap before
        // the text column at 65dp.
        params.leftMargin = DisplayUtil.dpToPx(15);
        params.topMargin = DisplayUtil.dpToPx(10);
        params.bottomMargin = DisplayUtil.dpToPx(10);
        addView(headImage, params);
    }


    /**
     * 初始化昵称
     */
    public void initNameView() {
        nameView = new TextView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        params.leftMargin = DisplayUtil.dpToPx(65);
        params.topMargin = DisplayUtil.dpToPx(10);
        nameView.setId(ID_NAME);
        nameView.setTextColor(Color.BLACK);
        // The size is in scaled pixels, the unit TextView.setTextSize uses by default.
        nameView.setTextSize(10);
        nameView.getPaint().setFakeBoldText(true);
        addView(nameView, params);
    }

    /**
     * 初始化ip信息
     */
    public void initIpView() {
        ipView = new TextView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtil.dpToPx(65);
        params.topMargin = DisplayUtil.dpToPx(2.5f);
        // Anchored under the name through ID_NAME; the group-time and join-time views in turn
        // anchor under this view through ID_IP.
        params.addRule(BELOW, ID_NAME);
        ipView.setId(ID_IP);
        ipView.setTextColor(0xFF898989);
        ipView.setTextSize(10);
        addView(ipView, params);
    }

    /**
     * 组团时间
     */
    public void initGroupTimeView() {
        groupTimeView = new TextView(getContext());
        groupTimeView.setId(ID_GROUP_TIME);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtil.dpToPx(65);
        params.topMargin = DisplayUtil.dpToPx(2.5f);
        params.addRule(BELOW, ID_IP);
        groupTimeView.setTextColor(0xFF898989);
        groupTimeView.setTextSize(10);
        addView(groupTimeView, params);
    }


    /**
     * 初始化进行时间信息
     */
    public void initJoinTimeView() {
        joinTimeView = new TextView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Sits right of the buy-count text and, like it, below the location line, so the two share
        // one row; this left margin is measured from the buy-count view, not from the parent.
        params.addRule(RIGHT_OF, ID_GROUP_TIME);
        params.addRule(BELOW, ID_IP);
        params.leftMargin = DisplayUtil.dpToPx(10);
        params.topMargin = DisplayUtil.dpToPx(2.5f);
        joinTimeView.setTextColor(0xFF898989);
        joinTimeView.setTextSize(10);
        addView(joinTimeView, params);
    }


}

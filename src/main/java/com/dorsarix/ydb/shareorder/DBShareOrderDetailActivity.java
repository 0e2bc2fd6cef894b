/*
 * Shows one share order passed in as a serializable extra. The screen has a title bar with a share
 * icon, a creator avatar and name that open the creator's details, the order's fields, and one
 * square image per entry in its image list. The share icon starts the share screen with a title, a
 * body and a link built from the order's group id. Views must be bound before they are filled,
 * which is why setup runs its steps in a fixed order.
 */
package com.dorsarix.ydb.shareorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBShareBean;
import com.dorsarix.ydb.bean.DBShareOrder;
import com.dorsarix.ydb.share.DBShareActivity;

public class DBShareOrderDetailActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    //data
    DBShareOrder shareOrder;

    //ui
    private TextView themeView;
    private DTImageView headView;
    private TextView nameView;
    private TextView timeView;
    private TextView productNameView;
    private TextView termView;
    private TextView luckNumberView;
    private TextView joinCountView;
    private TextView publishTimeView;
    private TextView contentView;
    private LinearLayout imagesContainer;

    //--------------------------------------------------------------------------------
    //life cycle
    //--------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_order_detail);

        Intent intent = getIntent();
        if (intent != null) {
            // Nothing else fills shareOrder, and the fill, image and click code all dereference
            // it, so the extra must be present.
            shareOrder = (DBShareOrder) intent.getSerializableExtra("shareOrderInfo");
        }

        setup();
    }

    //--------------------------------------------------------------------------------
    //ui setup
    //--------------------------------------------------------------------------------
    private void setup() {
        setupTitleBar();
        bindViews();
        fillViews();
        // addImages runs after bindViews because it adds views to imagesContainer, which bindViews
        // looks up.
        addImages();
    }

    private void setupTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle("晒单详情", 0xff000000, Gravity.CENTER);
        titleBar.showBackButton();
        titleBar.setOnTitleBarClick(this);

        ImageView rightView = new ImageView(this);
        // The share icon is 13 by 15 dp, with 8 dp top and left margins inside the title bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(13.0F), DisplayUtil.dpToPx(15.0F));
        params.topMargin = DisplayUtil.dpToPx(8.0F);
        params.leftMargin = DisplayUtil.dpToPx(8.0F);
        rightView.setLayoutParams(params);
        rightView.setImageResource(R.mipmap.r_android_shaidan_fenxiang);
        titleBar.addRightView(0x14, rightView);
    }

    private void bindViews() {
        themeView = (TextView) findViewById(R.id.tv_theme);
        headView = (DTImageView) findViewById(R.id.dt_head);
        headView.setOnClickListener(new AvatarClickListener(this));
        nameView = (TextView) findViewById(R.id.tv_name);
        nameView.setOnClickListener(new NameClickListener(this));
        timeView = (TextView) findViewById(R.id.tv_time);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        termView = (TextView) findViewById(R.id.tv_term);
        luckNumberView = (TextView) findViewById(R.id.tv_luck_number);
        joinCountView = (TextView) findViewById(R.id.tv_join_count);
        publishTimeView = (TextView) findViewById(R.id.tv_publish_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        imagesContainer = (LinearLayout) findViewById(R.id.ll_image);
    }

    private void fillViews() {
        themeView.setText(shareOrder.theme);
        headView.setCircle(true);
        headView.setURL(shareOrder.creator.avatar);
        nameView.setText(shareOrder.creator.nickname);
        timeView.setText(DisplayUtil.formatDate(shareOrder.created_time, "yyyy-MM-dd HH:mm:ss"));
        productNameView.setText(shareOrder.product_name);
        // The term field shows group_id, the same id that ends the share link.
        termView.setText(shareOrder.group_id);
        luckNumberView.setText(shareOrder.lucky_num);
        joinCountView.setText(shareOrder.current_count + "人次");
        // Publish time is shown down to milliseconds, unlike the creation time above.
        publishTimeView.setText(DisplayUtil.formatDate(shareOrder.publish_time, "yyyy-MM-dd HH:mm:ss:SSS"));
        contentView.setText(shareOrder.detail);
    }

    private void addImages() {
        // Each image is a square as wide as the screen less 10 dp on each side. For example, a
        // 1080 px wide screen at 3 px per dp gives 1080 - 30 - 30 = 1020 px.
        final int size = DisplayUtil.getScreenWidth(this) - DisplayUtil.dpToPx(10.0F) - DisplayUtil.dpToPx(10.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = DisplayUtil.dpToPx(5.0F);

        // All images share one params object, so each gets the same size and a 5 dp top margin. An
        // empty image list adds nothing.
        for (int i = 0; i < shareOrder.img_list.length; i++) {
            DTImageView imageView = new DTImageView(this);
            imageView.setURL(shareOrder.img_list[i]);
            imageView.setLayoutParams(params);
            imagesContainer.addView(imageView);
        }
    }

    //--------------------------------------------------------------------------------
    //event handler
    //--------------------------------------------------------------------------------
    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition position) {
        switch (position) {
            case LEFT_FIRST:
                finish();
                break;

            // The share title puts a fixed phrase before the order's theme, the body is the
            // order's detail text, and the link is AppConstants.SHARE_URL followed by group_id.
            case RIGHT_FIRST: {
                Intent intent = new Intent(this, DBShareActivity.class);
                DBShareBean shareBean = new DBShareBean();
                shareBean.setTitle("星光乐购厉害了，" + shareOrder.theme);
                shareBean.setContent(shareOrder.detail);
                shareBean.setUrl(AppConstants.SHARE_URL + shareOrder.group_id);
                intent.putExtra("bean", shareBean);
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }
}

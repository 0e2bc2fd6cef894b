/*
 * Share sheet: start() passes a DBShareBean in the "bean" extra, and each platform row builds a
 * UMeng ShareAction from the bean's image, link, title and description. Tapping the background or
 * the close text hides the panel and finishes the activity. Choosing a platform hides the panel
 * but keeps the activity alive so the UMeng flow can return to it. Results from the platform's own
 * activity reach UMShareAPI through DBShareActivityResultHandler, which is registered on every
 * click, and DBShareResultListener receives the share outcome. When the activity pauses,
 * DBShareFinishCallback is scheduled to finish it.
 */
package com.dorsarix.ydb.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.Logger;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBShareBean;

public class DBShareActivity extends DTActivity implements View.OnClickListener {

    public static String storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;

    private View rootView;
    private DBShareBean shareBean;
    private TextView closeText;
    private UMShareListener shareListener;
    private DTActivity.ActivityResultListener activityResultListener;

    /**
     * onCreate reads the bean back with getSerializableExtra, and only if the extra is present.
     * Without it, shareBean stays null and share() fails its assertion.
     */
    public static void start(Context context, DBShareBean shareBean) {
        Intent intent = new Intent(context, DBShareActivity.class);
        intent.putExtra("bean", shareBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        rootView = inflater.inflate(R.layout.view_share, null);
        if (getIntent().hasExtra("bean")) {
            shareBean = (DBShareBean) getIntent().getSerializableExtra("bean");
        }
        setContentView(rootView);
        // A tap anywhere on the root that no child handles closes the sheet through
        // DBShareCloseListener.
        rootView.setOnClickListener(new DBShareCloseListener(this));
        initShareViews();
        shareListener = new DBShareResultListener(this);
        activityResultListener = new DBShareActivityResultHandler(this);
    }

    private void initShareViews() {
        closeText = (TextView) rootView.findViewById(R.id.tv_close);
        closeText.setOnClickListener(this);

        LinearLayout weChatLayout = (LinearLayout) rootView.findViewById(R.id.ll_wechat);
        weChatLayout.setOnClickListener(this);

        LinearLayout weChatFriendLayout = (LinearLayout) rootView.findViewById(R.id.ll_wechat_friend);
        weChatFriendLayout.setOnClickListener(this);

        LinearLayout qqLayout = (LinearLayout) rootView.findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);

        LinearLayout qqZoneLayout = (LinearLayout) rootView.findViewById(R.id.ll_qq_zone);
        qqZoneLayout.setOnClickListener(this);

        LinearLayout sinaLayout = (LinearLayout) rootView.findViewById(R.id.ll_sina);
        sinaLayout.setOnClickListener(this);
    }

    public void removeShareView() {
        // The cast requires view_share to have a RelativeLayout root. Clearing the background and
        // the children hides the sheet at once, before the activity finishes.
        RelativeLayout layout = (RelativeLayout) rootView;
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        // The panel is removed before the default back handling finishes the activity.
        removeShareView();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Registered before any share starts, so the result from the platform app is forwarded to
        // UMShareAPI.
        setActivityResultListener(activityResultListener);
        if (v.getId() == R.id.ll_wechat) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.ll_wechat_friend) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.ll_qq) {
            share(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.ll_qq_zone) {
            share(SHARE_MEDIA.QZONE);
        } else if (v.getId() == R.id.ll_sina) {
            share(SHARE_MEDIA.SINA);
        } else if (v.getId() == R.id.tv_close) {
            removeShareView();
            finish();
            // The return skips the removeShareView below, which would repeat the one just done.
            // Every other click, whether a platform or not, ends by hiding the panel.
            return;
        }
        removeShareView();
    }

    public void share(SHARE_MEDIA shareMedia) {
        Logger.assertTrue(shareBean != null);
        try {
            UMImage imageShareAction = null;
            // With no icon URL, the launcher icon is used instead. The same image serves as the
            // shared media and as the link's thumbnail.
            if (TextUtils.isEmpty(shareBean.getIconSrc())) {
                imageShareAction = new UMImage(this, R.mipmap.ic_launcher);
                imageShareAction.setThumb(new UMImage(this, R.mipmap.ic_launcher));
            } else {
                imageShareAction = new UMImage(this, shareBean.getIconSrc());
                imageShareAction.setThumb(new UMImage(this, shareBean.getIconSrc()));
            }
            ShareAction action = new ShareAction(this);
            action.setPlatform(shareMedia);
            action.withMedia(imageShareAction);
            UMWeb web = new UMWeb(shareBean.getUrl());
            if (TextUtils.isEmpty(shareBean.getTitle())) {
                web.setTitle("在这里，1块钱不只能拿到iPhone 7！");
            } else {
                web.setTitle(shareBean.getTitle());
            }
            web.setDescription(shareBean.getContent());
            web.setThumb(imageShareAction);
            action.withMedia(web);
            // The start, result, error and cancel of this share are reported to
            // DBShareResultListener.
            action.setCallback(shareListener);
            action.share();
        } catch (RuntimeException e) {
            // A RuntimeException raised while building or starting the share becomes a toast
            // instead of propagating.
            showToast("额，出错了。");
        }
    }

    @Override
    protected void onPause() {
        // Leaving the foreground, for example when the platform app opens, schedules
        // DBShareFinishCallback on TaskExecutor, which then finishes this activity.
        TaskExecutor.instance.schedule(300, 0, new DBShareFinishCallback(this));
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

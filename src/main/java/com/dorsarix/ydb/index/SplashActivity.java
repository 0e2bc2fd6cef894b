/*
 * Runs the launch splash. It requests any missing runtime permissions, then asks ShopApi for the
 * app type, which SplashTimeCallback stores in splashType before calling loadCachedSplash.
 * loadCachedSplash prepares the cached image path, restores the last splash description from
 * preferences and requests the current splash. A tap on the countdown text calls navigateNext,
 * which goes to MainActivity or MIndexActivity by splashType; a tap on the image opens
 * MainActivity with the splash's deep-link value. startCountdown, scheduleSplash and
 * showSplashImage are package-private, are not called within this class and share splashImagePath,
 * splashBean and the timer.
 */
package com.dorsarix.ydb.index;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvevik.market.index.MIndexActivity;
import com.tencent.open.utils.SystemUtils;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.HttpRequestManager;
import com.brarario.android.core.PreferenceUtil;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBSplashBean;
import com.dorsarix.ydb.login.SmsCountDownTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends DTActivity implements View.OnClickListener {

    TextView countdownText;
    private ImageView background;

    private SmsCountDownTimer countdownTimer;

    String splashImagePath;

    DBSplashBean splashBean;

    /**
     * Checked one by one in onCreate on API 23 and above; only the missing permissions are
     * requested.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private List<String> permissionsToRequest = new ArrayList<>();

    /**
     * 0 opens MainActivity and 1 opens MIndexActivity; it is set from the app type that
     * fetchSplashConfig requests.
     */
    public int splashType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Subscribes to event 65300, the event that MainActivity.onNewIntent sends.
        YApplication.getInstance().getMessageCenter().register(this, 65300);
        bindViews();
        if (SystemUtils.getAndroidSDKVersion() >= 23) {
            for (String permission : PERMISSIONS) {
                int result = ContextCompat.checkSelfPermission(this, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
            // Request code 1 is matched in onRequestPermissionsResult, which continues the flow.
            // When every permission is already granted, or below API 23, the config is fetched at
            // once.
            if (permissionsToRequest.size() > 0) {
                ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
                //回调执行下面的函数
            } else {
                fetchSplashConfig();
            }
        } else {
            fetchSplashConfig();
        }
    }

    private void bindViews() {
        background = (ImageView) findViewById(R.id.iv_bg);
        countdownText = (TextView) findViewById(R.id.tv_count_time);
        background.setOnClickListener(this);
        countdownText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Starts the next activity, finishes the splash and cancels the countdown if one was started,
     * so the timer cannot fire after leaving.
     */
    final void navigateNext() {
        Intent intent = null;
        switch (splashType) {
            case 0:
                intent = new Intent(this, MainActivity.class);
                break;
            case 1:
                intent = new Intent(this, MIndexActivity.class);
                break;
            default:
                break;
        }
        this.startActivity(intent);

        this.finish();
        if (countdownTimer != null) countdownTimer.cancel();
    }

    /**
     * The override is empty, so the back key does not leave the splash.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {  //1是request code,根据上面传入的参数
            // Only the first grant result decides. If it is denied, or the result array is empty,
            // the splash finishes; otherwise the app is initialised, the screen width is stored
            // and the config fetch goes ahead.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                YApplication.app.init();
                YApplication.screenWidth = DisplayUtil.getScreenWidth(this);
                fetchSplashConfig();
            }
        }
    }
    public void fetchSplashConfig() {
        getComponent(ShopApi.class).fetchAppType(new SplashTimeCallback(this, this, 0));
    }

    final void loadCachedSplash() {
        // Without external storage, or without an existing external cache directory, the method
        // returns before any splash request is made.
        if (!DisplayUtil.isExternalStorageAvailable())
            return;
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir == null || !externalCacheDir.exists())
            return;

        String imgDir = externalCacheDir.getAbsolutePath() + "/picture/";
        if (!DisplayUtil.fileExists(imgDir)) {
            DisplayUtil.makeDirs(imgDir);
        }

        splashImagePath = imgDir + "/splash.png";

        // A stored "splashJson" is parsed into splashBean before the network call, and the same
        // raw string is passed to SplashLoadCallback.
        String json = PreferenceUtil.getString(this, "splashJson", "");

        if (!TextUtils.isEmpty(json)) {
            splashBean = JSON.parseObject(json, DBSplashBean.class);
        }
        getComponent(ShopApi.class).fetchSplashScreen(new SplashLoadCallback(this, this, 0, json));
    }

    void startCountdown(int time) {
        // time is in seconds: 3 becomes a 3000 ms countdown that ticks every 1000 ms.
        int second = time * 1000;
        countdownTimer = new SmsCountDownTimer(second, 1 * 1000, new SplashCountdownListener(this));
        countdownTimer.start();
    }

    void scheduleSplash(DBSplashBean splashBean) {
        HttpRequestManager httpRequestManager = new HttpRequestManager();
        // SplashImageLoader gets a new HttpRequestManager and the bean, and TaskExecutor schedules
        // it with the arguments 1000 and 2.
        TaskExecutor.instance.schedule(1 * 1000, 2, new SplashImageLoader(this, httpRequestManager, splashBean));
    }

    void showSplashImage(DBSplashBean splashBean) {
        // Reads the file at splashImagePath, so loadCachedSplash must have set that path first.
        Bitmap bitmap = DisplayUtil.decodeFile(splashImagePath);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        background.setBackgroundDrawable(bd);
        background.setClickable(true);
        // The countdown text shows the bean's duration followed by a fixed label.
        countdownText.setText(splashBean.duration + " 跳过");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bg:
                // The image tap acts only for splashType 0, only while the image is visible and
                // only once splashBean is set; it also cancels the countdown.
                if (splashType == 0) {
                    if (background.getVisibility() == View.VISIBLE && splashBean != null) {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("ovalue", splashBean.o_value);
                        startActivity(intent);
                        if (countdownTimer != null) countdownTimer.cancel();
                        finish();
                    }
                }
                break;
            case R.id.tv_count_time:
                navigateNext();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Settings screen that shows the app version and the cache size, clears the cache, opens the about
 * screen and logs the user out. The static helpers measure and delete two cache locations: the
 * app's internal cache directory and the directory in AppConstants.cacheDir, which is included
 * only while external storage is mounted. getCacheSize sums both with getDirSize and formats the
 * total with formatSize, while clearCache deletes both recursively with deleteFile. The size label
 * is computed once in initViews; after a clear it is set to "0M" instead of being measured again.
 */
package com.dorsarix.ydb.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;

import java.io.File;
import java.math.BigDecimal;

public class DBSettingActivity extends DTActivity implements View.OnClickListener, DTTitleBar.OnTitleBarClickListener {

    private DTTitleBar titleBar;
    private RelativeLayout cacheLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout logoutLayout;
    private TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    private void initViews() {
        titleBar = (DTTitleBar) findViewById(R.id.title_setting);
        titleBar.setTitle("设置", Color.BLACK, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();

        cacheLayout = (RelativeLayout) findViewById(R.id.rl_cache);
        cacheLayout.setOnClickListener(this);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        aboutLayout.setOnClickListener(this);
        logoutLayout = (RelativeLayout) findViewById(R.id.rl_logout);
        logoutLayout.setOnClickListener(this);

        TextView versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText(YApplication.getInstance().getVersionName());

        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        // formatSize returns "0K" for totals under 1024 bytes, and the screen shows that as "0M".
        // The size is measured again in the else branch, so a non-empty cache is walked twice.
        if (TextUtils.equals("0K", getCacheSize(this))) {
            cacheSizeText.setText("0M");
        } else {
            cacheSizeText.setText(getCacheSize(this));
        }
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition which) {
        switch (which) {
            case LEFT_FIRST:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cache:
                clearCache(this);
                cacheSizeText.setText("0M");
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, DBAboutActivity.class));
                break;
            case R.id.rl_logout:
                // Logout reloads UserManager with null, then clears its user, and then closes the
                // screen.
                this.getComponent(UserManager.class).reload(null);
                this.getComponent(UserManager.class).setUser((DBUserBean) null);
                finish();
                break;
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // The internal cache directory is deleted as well as its contents, because deleteFile ends
        // by calling delete() on the directory it was given.
        deleteFile(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFile(new File(AppConstants.cacheDir));
        }
    }

    private static boolean deleteFile(File file) {
        // Depth-first: children are deleted before their directory, because delete() on a
        // non-empty directory fails. The first child that fails stops the walk and returns false,
        // leaving the remaining entries in place. A null file also gives false.
        if (file != null) {
            if (file != null && file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteFile(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return file.delete();
        }

        return false;
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        long cacheSize = 0;
        // Only the internal size is wrapped here; getDirSize already catches its own exceptions.
        try {
            cacheSize = getDirSize(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(new File(AppConstants.cacheDir));
        }
        return formatSize(cacheSize);
    }

    public static long getDirSize(File dir) {
        long size = 0;
        try {
            // Any exception during the walk, including when listFiles gives no array, is caught
            // below, and the size summed so far is returned.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Divides by 1024 at each step and picks the first unit whose value is at least 1, rounding
     * half up to two decimals. Example: 1536 bytes gives kb 1.5 and mb below 1, so "1.50KB";
     * 5242880 bytes gives "5.00MB"; anything under 1024 bytes gives "0K" with no decimals.
     */
    public static String formatSize(double size) {
        String suffix = null;
        double result = 0;
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        } else {
            double mb = kb / 1024;
            if (mb < 1) {
                result = kb;
                suffix = "KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    result = mb;
                    suffix = "MB";
                } else {
                    double gb2 = gb / 1024;
                    if (gb2 < 1) {
                        result = gb;
                        suffix = "GB";
                    } else {
                        return new BigDecimal(gb2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        // Double.toString gives the short decimal form, so rounding works on the printed value
        // rather than on the binary expansion of the double.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(result));
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + suffix;
    }
}

/*
 * Lets the user write a share post with a theme, a body and up to nine images for a group, or view
 * or edit an existing post. The launch state decides whether the form is editable and whether the
 * stored post is fetched. While editable, the image grid, the add and delete messages and the
 * picker all change imagePaths, whose last entry is the "add:" placeholder. Submitting checks the
 * fields, then handles the images one at a time through uploadImageAt and ImageUploadCallback,
 * collecting results in uploadedUrls. UploadAllCallback then triggers SubmitShareCallback, which
 * sends the post.
 */
package com.dorsarix.ydb.user.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.ImageUploader;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBGetShareOrderBean;
import com.dorsarix.ydb.user.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class CreateShareActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {
    private DTTitleBar titleBar;
    private GridView imageGrid;
    ImageGridAdapter adapter;
    List<String> imagePaths;
    EditText themeEdit;
    EditText contentEdit;
    /**
     * Filled in imagePaths order, since images are handled one after another: upload results for
     * new images, stored keys for reused ones. SubmitShareCallback joins this list.
     */
    List<String> uploadedUrls = new ArrayList<>();
    int groupId;
    boolean editable = true;
    private int state;
    private boolean shouldLoadOrder = true;
    DBGetShareOrderBean shareOrder;
    List<String> imageUrls = new ArrayList<>();
    /**
     * Filled by ShareOrderCallback from a fetched order; maps each image URL to its stored key so
     * that image is not uploaded again.
     */
    ArrayMap<String,String> urlToKeyMap = new ArrayMap<>();
    /**
     * Shared by all images of one submit; ImageUploadCallback sets it back to 0 after each
     * successful upload.
     */
    int uploadRetries = 0; //上传失败次数

    /**
     * 页面入口
     *
     * @param context
     */
    public static void start(Context context, int groupId, int state) {
        Intent intent = new Intent(context, CreateShareActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 65304: add an image, 65305: delete an image
        YApplication.getInstance().getMessageCenter().register(this, 65304);
        YApplication.getInstance().getMessageCenter().register(this, 65305);

        groupId = getIntent().getIntExtra("groupId", 0);
        state = getIntent().getIntExtra("state", 0);
        // State 0 opens an empty editable form, state 3 an editable form filled from the stored
        // order, and any other state a read-only view of the stored order.
        if (state == 0 || state == 3) {
            if (state == 0) {
                shouldLoadOrder = false;
            }
            editable = true;
        } else {
            editable = false;
        }

        imagePaths = new ArrayList<>();
        // placeholder tile that opens the image chooser
        if (editable)
            imagePaths.add("add:");
        setContentView(R.layout.activity_create_share);
        adapter = new ImageGridAdapter(imagePaths, this, editable);
        initViews();
        // ShareOrderCallback applies the result: it replaces imagePaths, fills urlToKeyMap and
        // sets both text fields.
        if (shouldLoadOrder)
            getComponent(ShopApi.class).fetchShareOrderForUpdate(groupId, new ShareOrderCallback(this, this, 0));
    }

    private void initViews() {
        initTitleBar();
        imageGrid = (GridView) findViewById(R.id.image);
        imageGrid.setAdapter(adapter);
        themeEdit = (EditText) findViewById(R.id.theme_create);
        contentEdit = (EditText) findViewById(R.id.content_create);
        // Without key listeners the fields take no typing, but ShareOrderCallback can still set
        // their text from code.
        if (editable == false) {
            themeEdit.setKeyListener(null);
            contentEdit.setKeyListener(null);
        }
    }

    private void initTitleBar() {
        titleBar = (DTTitleBar) findViewById(R.id.title_create_share);
        titleBar.setTitle("晒单分享", 0xff000000, Gravity.CENTER);
        titleBar.showBackButton();
        if (editable) {
            TextView submit = new TextView(this);
            submit.setText("完成");
            submit.setTextColor(0xff323232);
            submit.setTextSize(14);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            submit.setGravity(Gravity.CENTER);
            submit.setLayoutParams(lp);
            titleBar.addRightView(28,submit);
        }
        titleBar.setOnTitleBarClick(this);
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition navigation) {
        switch (navigation) {
            case LEFT_FIRST:
                finish();
                break;
            case RIGHT_FIRST:
                // SubmitShareCallback is the final step and runs only after every image has a
                // result.
                submitShare(new SubmitShareCallback(this, null, 0));
                break;
        }
    }

    public void submitShare(AsyncResult callback) {
        String theme = themeEdit.getText().toString().trim();
        // Lengths are counted after trimming, so a theme of 4 or of 31 characters is rejected
        // before any upload starts.
        if (theme.length() < 5 || theme.length() > 30) {
            showToast("主题需5-30字");
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // Accepts 6 or more characters after trimming.
        if (content.length() < 6) {
            showToast("正文需大于6字");
            return;
        }
        // In the editable form the placeholder takes one entry, so a size below 2 means no real
        // image was added.
        if (imagePaths.size() < 2) {
            showToast("请至少添加1张图片");
            return;
        }
        showLoading("", "", "","",false,null);
        // Processing starts at index 0. The loading dialog shown here is hidden by
        // SubmitResultCallback.
        uploadImageAt(0, new UploadAllCallback(this, this, 0, callback));
    }


    /**
     * Handles the image at index, then moves to index + 1 until index equals size - 2, the last
     * real image before the placeholder. With [a, b, add:] it stops after index 1 and calls
     * callback.succeed().
     */
    public void uploadImageAt(int index, AsyncResult callback) {
        // images loaded from an existing order reuse their stored key instead of uploading again
        if(urlToKeyMap.containsKey(imagePaths.get(index))){
            uploadedUrls.add(urlToKeyMap.get(imagePaths.get(index)));
            if (index == imagePaths.size() - 2) {
                if (callback != null)
                    callback.succeed();
            } else {
                uploadImageAt(index + 1, callback);
            }
        }else {
            // The upload runs asynchronously. ImageUploadCallback adds the result, then continues
            // the chain or retries this index.
            getComponent(ImageUploader.class).uploadImage(imagePaths.get(index),new ImageUploadCallback(this, null, 0, index, callback));
        }

    }

    @Override
    public void onMessage(int eventType, Object eventParam) {
        super.onMessage(eventType, eventParam);
        switch (eventType) {

            case 65304:
                // Caps real images at nine: nine images plus the placeholder give a size of 10,
                // and the chooser is no longer opened.
                if (imagePaths.size() < 10) {
                    ImagePicker.getInstance().showChooser(this, new ImagePickListener(this));
                }
                break;

            case 65305:
                int position = (Integer) eventParam;
                // The position comes from DeleteImageClickListener; the bounds check ignores a
                // position past the end of the list.
                if (imagePaths.size() > position) {
                    imagePaths.remove(position);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePicker.getInstance().release();
    }
}

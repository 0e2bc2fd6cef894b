/*
 * Lets the user pan and pinch-zoom a picture under a square frame as wide as the screen, then
 * saves the framed area as a JPEG. onCreate reads the "path" extra, sizes the square and starts
 * LoadImageTask. That task decodes the file with sampling, applies the EXIF rotation and scales
 * the image so its shorter side fills the square. onImageLoaded then stores the bitmap, its size
 * and squareTop in fields that ImageTouchListener and SaveImageTask read. SaveImageTask maps the
 * square back into bitmap pixels through the image matrix, writes the file, and returns its path
 * in the "image" result extra, or an empty string when nothing was saved.
 */
package com.dorsarix.ydb.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoEditActivity extends DTActivity implements View.OnClickListener {

    ImageView imageView;
    View squareView;

    private String imagePath;
    /**
     * Set only in onImageLoaded and recycled in onDestroy, so it is null until loading succeeds;
     * SaveImageTask reads it.
     */
    private Bitmap bitmap = null;

    private int imageWidth;
    private int imageHeight;
    /**
     * squareSize is the frame's width and squareSizeCopy its height; both are set to the screen
     * width, which makes the frame square.
     */
    private int squareSize;
    private int squareSizeCopy;
    /**
     * The frame's top within its parent, read once the image has loaded; it is the vertical offset
     * used when placing, clamping and cropping the image.
     */
    private int squareTop = 0;
    /**
     * Stays 0 in this class, because the frame starts at the left edge of the screen.
     */
    private int cropLeft = 0;

    /**
     * 1000 x 1000 is the size of the saved image and also the threshold used to pick the decode
     * sample size.
     */
    private final int outputWidth = 1000;
    private final int outputHeight = 1000;
    /**
     * Computed when the activity is constructed, so each instance writes a file in PHOTO_DIR named
     * after its creation time in milliseconds.
     */
    private String outputPath = AppConstants.PHOTO_DIR + System.currentTimeMillis() + ".jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_edit);
        Intent intent = getIntent();
        // May be null; in that case no loading starts, bitmap stays null and the image view stays
        // empty.
        imagePath = intent.getStringExtra("path");

        // 获取对象
        imageView = (ImageView) findViewById(R.id.photo_edit_Image);
        squareView = findViewById(R.id.photo_edit_square);
        findViewById(R.id.photo_edit_submit_btn).setOnClickListener(this);
        findViewById(R.id.photo_edit_cancle_btn).setOnClickListener(this);


        // 计算矩形长宽
        DisplayUtil.makeDirs(AppConstants.PHOTO_DIR);
        imageView.setOnTouchListener(new ImageTouchListener());
        // Sizes are in pixels, so the frame is exactly as wide as the screen.
        squareSize = DisplayUtil.getScreenWidth(this);
        squareSizeCopy = squareSize;

        // 设置矩形
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(squareSize, squareSizeCopy);
        squareView.setLayoutParams(params);

        // 加载图片
        if (imagePath != null) {
            // The decode target is the frame size, so the shorter side of the loaded image matches
            // the square's side.
            LoadImageTask task = new LoadImageTask(squareSize, squareSizeCopy);
            task.execute(imagePath);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the bitmap's pixel memory and clears the field, so later code cannot use the
        // recycled bitmap.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_edit_submit_btn:
                // An AsyncTask can run only once, so each submit click builds a new task.
                SaveImageTask task = new SaveImageTask();
                task.execute();
                break;
            case R.id.photo_edit_cancle_btn:
                finish();
                break;
        }
    }

    private class SaveImageTask extends AsyncTask<Void, Void, Bitmap> {

        private ProgressDialog progressDialog = null;
        /**
         * Read when the task is built, which happens on the UI thread during the submit click.
         */
        Matrix imageMatrix = imageView.getImageMatrix();

        @Override
        protected Bitmap doInBackground(Void... nothing) {
            return cropAndSave();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            finishWithResult(bitmap);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PhotoEditActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.show();
        }

        /**
         * Maps the square from screen space into bitmap pixels by undoing the image matrix.
         * Example: scale 1.5, translateX -300, translateY 100, squareTop 100 and squareSize 1080
         * give x = (0 + 300) / 1.5 = 200, y = 0, and a clip of 720 x 720. A null return means
         * nothing was written.
         */
        protected Bitmap cropAndSave(Void... nothing) {
            Bitmap resultBitmap = null;

            float[] matrixValues = new float[9];
            imageMatrix.getValues(matrixValues);
            float scale = matrixValues[0];
            float translateX = matrixValues[2];
            float scaleY = matrixValues[4];
            float translateY = matrixValues[5];
            // Index 0 and index 4 of the matrix values are the x and y scale, and indexes 2 and 5
            // are the x and y translation.
            int x = (int) ((cropLeft - translateX) / scale);
            int y = (int) ((squareTop - translateY) / scaleY);

            int clipWidth = (int) (squareSize / scale);
            int clipHeight = (int) (squareSizeCopy / scaleY);

            // Only the width is trimmed to fit inside the bitmap; the height is checked against
            // the bitmap in the next test instead.
            if (x + clipWidth > imageWidth) {
                clipWidth = imageWidth - x;
            }
            // Both failure branches show the same toast and leave resultBitmap null, so
            // finishWithResult returns an empty path.
            if (clipWidth == 0 || clipHeight == 0 || (y + clipHeight) > bitmap.getHeight()) {
                showToast("图片大小不符合规则，请重新选择");
            } else if (x < 0) {
                showToast("图片大小不符合规则，请重新选择");
            } else {
                Bitmap cropBitmap = Bitmap.createBitmap(bitmap, x, y, clipWidth, clipHeight);
                // Always scaled to 1000 x 1000, whatever the size of the crop.
                resultBitmap = Bitmap.createScaledBitmap(cropBitmap, outputWidth, outputHeight, true);

                try {
                    File file = new File(outputPath);
                    FileOutputStream fos = new FileOutputStream(file);
                    // A crop narrower than 1000 pixels is written at its own resolution instead of
                    // being upscaled; for example, a 720-pixel crop is saved as 720 x 720, while a
                    // 1500-pixel crop is saved as the 1000 x 1000 scaled copy.
                    if (clipWidth < outputWidth) {
                        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } else {
                        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    cropBitmap.recycle();
                    resultBitmap.recycle();
                    return null;
                }
                // resultBitmap is recycled here even though it is returned, so callers may treat
                // the result only as a non-null success flag and must not draw it.
                cropBitmap.recycle();
                resultBitmap.recycle();
            }

            return resultBitmap;
        }

        /**
         * Always sets RESULT_OK, including after a failure, so the caller has to check whether the
         * "image" extra is an empty string.
         */
        protected void finishWithResult(Bitmap bitmap) {
            progressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("image", bitmap == null ? "" : outputPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        private ProgressDialog progressDialog = null;
        /**
         * Stored as floats so that the scale division in decodeImage is done in floating point,
         * not integer arithmetic.
         */
        private float targetWidth;
        private float targetHeight;
        /**
         * Set when the image is too small; onImageLoaded then does nothing, because finish has
         * already been called.
         */
        private boolean failed = false;

        public LoadImageTask(int targetWidth, int targetHeight) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }

        @Override
        protected Bitmap doInBackground(String... imagePath) {
            return decodeImage(imagePath);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onImageLoaded(bitmap);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PhotoEditActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * The first decode reads only the bounds. When either side exceeds 1000, the sample size
         * is the smaller of the two whole-number ratios: 4000 x 3000 gives 4 and 3, so the sample
         * is 3. For 1200 x 800 the ratios are 1 and 0, so the sample is 0, which decodeSampled
         * raises to 1.
         */
        protected Bitmap decodeImage(String... imagePath) {
            Bitmap result = null;

            if (imagePath[0] != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath[0], options);

                int widthScale, heightScale;
                if (options.outWidth > outputWidth || options.outHeight > outputHeight) {
                    widthScale = options.outWidth / outputWidth;
                    heightScale = options.outHeight / outputHeight;
                    if (widthScale > heightScale) {
                        widthScale = heightScale;
                    }
                } else {
                    widthScale = 1;
                }

                // Rejects images whose original width or height is under 300 pixels. A file that
                // cannot be decoded reports -1 for its bounds, so it also ends up in this branch.
                if (options.outWidth >= 300 && options.outHeight >= 300) {
                    Bitmap source = decodeSampled(imagePath[0], widthScale);
                    if (source != null) {
                        int sourceWidth = source.getWidth();
                        int sourceHeight = source.getHeight();
                        int degree = readRotation(imagePath[0]);

                        Matrix matrix = new Matrix();
                        matrix.postRotate(degree);
                        // For 90 and 270 degrees the width and height are swapped, so the scale is
                        // chosen for the image as it will be shown after rotation.
                        if (degree == 90 || degree == 270) {
                            sourceWidth = source.getHeight();
                            sourceHeight = source.getWidth();
                        }

                        // Scales the shorter side to the square's side: a 1000 x 1500 portrait
                        // image with a 1080 target gets scale 1.08 and becomes 1080 x 1620.
                        float scale;
                        if (sourceWidth < sourceHeight) {
                            scale = targetWidth / sourceWidth;
                        } else {
                            scale = targetHeight / sourceHeight;
                        }

                        matrix.postScale(scale, scale);
                        try {
                            // The rotation is applied first and then the scale. createBitmap can
                            // return the source itself when the matrix changes nothing, which is
                            // why source is recycled only when it is a different object.
                            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                            if (result != source) {
                                source.recycle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = null;
                        }
                    }
                } else {
                    // The activity is finished and failed is set, so onImageLoaded skips all of
                    // its work for this result.
                    showToast("图片太小，请重新选择");
                    failed = true;
                    finish();
                }
            }

            return result;
        }

        /**
         * Runs on the UI thread. It shows the bitmap, stores its size for the touch and crop code,
         * and reads squareTop now that the layout has been measured.
         */
        protected void onImageLoaded(Bitmap bitmap) {
            if (!failed) {
                if (bitmap == null) {
                    showToast("图片错误，请重新选择");
                    finish();
                } else {
                    PhotoEditActivity.this.bitmap = bitmap;
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                    imageView.setImageBitmap(bitmap);
                    View square = findViewById(R.id.photo_edit_square);
                    squareTop = square.getTop();
                    // Only landscape and square images are shifted down by squareTop, so their top
                    // edge lines up with the top of the frame.
                    if (imageWidth >= imageHeight) {
                        Matrix matrix = imageView.getImageMatrix();
                        matrix.postTranslate(0, squareTop);
                        imageView.setImageMatrix(matrix);
                    }
                    progressDialog.dismiss();
                }
            }
        }

        /**
         * Maps the EXIF orientation to 90, 180 or 270 degrees; any other value, including the
         * flipped orientations, and any read error give 0.
         */
        private int readRotation(String path) {
            int degree = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        degree = 0;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return degree;
        }

        /**
         * Starts from the given sample size, or 1 if it is below 1. After each OutOfMemoryError it
         * adds 1 and decodes again (3, 4, 5, and so on). A null decode result or any other
         * exception ends the loop and returns null.
         */
        private Bitmap decodeSampled(String path, int sample) {
            int scale = sample;
            if (scale < 1) scale = 1;
            Bitmap result = null;
            // Retry with a larger sample size while decoding runs out of memory
            while (result == null) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = scale;
                    result = BitmapFactory.decodeFile(path, options);
                    if (result == null) {
                        break;
                    }
                } catch (OutOfMemoryError e) {
                    scale += 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }

            return result;
        }
    }

    /**
     * touchMode 0 means idle, 1 means a one-finger drag and 2 means a pinch. A drag is clamped on
     * every move so the image keeps covering the frame. A pinch scales freely and is only clamped
     * when a finger lifts; a scale below 1 at that point resets the matrix to scale 1, with the
     * image's top at squareTop and its left at 0.
     */
    private class ImageTouchListener implements View.OnTouchListener {

        private Matrix currentMatrix = new Matrix();
        private Matrix savedMatrix = new Matrix();
        private PointF startPoint = new PointF();
        private PointF midPoint = new PointF();
        private float startSpacing;
        private float[] matrixValues = new float[9];
        private float[] translateBounds = new float[2];
        private int touchMode = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_DOWN:
                    currentMatrix.set(imageView.getImageMatrix());
                    savedMatrix.set(currentMatrix);

                    currentMatrix.getValues(matrixValues);
                    float scale = matrixValues[0];
                    // The lowest allowed x translation, where the image's right edge meets the
                    // frame's right edge. For example, a 1080-pixel-wide image at scale 1.5 in a
                    // 1080-pixel square gives 1080 - 1620 = -540. When the scaled image is
                    // narrower than the square, the bound is raised to 0.
                    translateBounds[0] = squareSize - imageWidth * scale;
                    if (translateBounds[0] > 0) {
                        translateBounds[0] = 0;
                    }
                    // The lowest allowed y translation, where the image's bottom meets the frame's
                    // bottom. For example, squareTop 200, a 1080 frame and a 1620-pixel-high image
                    // at scale 1 give 200 + 1080 - 1620 = -340.
                    translateBounds[1] = squareSizeCopy + squareTop - scale * imageHeight;

                    // Each move is measured from this point against savedMatrix, so drag offsets
                    // are never added up step by step.
                    startPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Pinching starts only when the two fingers are more than 10 pixels apart,
                    // which keeps the zoom ratio's divisor from being near zero.
                    startSpacing = spacing(event);
                    if (startSpacing > 10f) {
                        // Saves the matrix as it is at the start of the pinch, so each move's zoom
                        // is relative to that state.
                        savedMatrix.set(currentMatrix);
                        midPoint(midPoint, event);
                        touchMode = 2;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Reads the matrix currently shown, after any zoom, to decide whether it needs
                    // to be reset or clamped.
                    Matrix matrix = imageView.getImageMatrix();
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float scale2 = values[0];

                    if (scale2 < 1) {
                        currentMatrix.setScale(1, 1);
                        currentMatrix.postTranslate(0, squareTop);
                    } else {
                        float translateX = values[2];
                        float translateY = values[5];

                        translateBounds[0] = squareSize - imageWidth * scale2;
                        if (translateBounds[0] > 0) {
                            translateBounds[0] = 0;
                        }
                        translateBounds[1] = squareSizeCopy + squareTop - scale2 * imageHeight;

                        // Clamps the translation with the same bounds as a drag: x between
                        // translateBounds[0] and 0, and y between translateBounds[1] and
                        // squareTop.
                        boolean replaceMatrix = false;
                        if (translateX > 0) {
                            translateX = 0;
                            replaceMatrix = true;
                        } else if (translateX < translateBounds[0]) {
                            translateX = translateBounds[0];
                            replaceMatrix = true;
                        }
                        if (translateY > squareTop) {
                            translateY = squareTop;
                            replaceMatrix = true;
                        } else if (translateY < translateBounds[1]) {
                            translateY = translateBounds[1];
                            replaceMatrix = true;
                        }
                        if (replaceMatrix) {
                            currentMatrix.setScale(values[0], values[0]);
                            currentMatrix.postTranslate(translateX, translateY);
                        }
                    }
                    // Drops back to idle, so a finger still on the screen does not drag the image
                    // until a new ACTION_DOWN arrives.
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        // Rebuilds the matrix from the matrix saved at touch-down plus the total
                        // finger offset since then.
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
                                - startPoint.y);

                        currentMatrix.getValues(matrixValues);
                        float translateX = matrixValues[2];
                        float translateY = matrixValues[5];

                        boolean replaceMatrix = false;
                        if (translateX > 0) {
                            translateX = 0;
                            replaceMatrix = true;
                        } else if (translateX < translateBounds[0]) {
                            translateX = translateBounds[0];
                            replaceMatrix = true;
                        }
                        if (translateY > squareTop) {
                            translateY = squareTop;
                            replaceMatrix = true;
                        } else if (translateY < translateBounds[1]) {
                            translateY = translateBounds[1];
                            replaceMatrix = true;
                        }
                        if (replaceMatrix) {
                            // Rebuilds the matrix from its x scale and the clamped translation
                            // only, keeping both scales equal.
                            currentMatrix.setScale(matrixValues[0], matrixValues[0]);
                            currentMatrix.postTranslate(translateX, translateY);
                        }
                    } else if (touchMode == 2) {
                        float nowSpacing = spacing(event);
                        if (nowSpacing > 10f) {
                            currentMatrix.set(savedMatrix);
                            // The zoom is the ratio of the current finger spacing to the starting
                            // spacing; moving from 300 to 450 pixels apart gives 1.5, applied
                            // around the midpoint saved at the start of the pinch.
                            float zoom = nowSpacing / startSpacing;
                            currentMatrix.postScale(zoom, zoom, midPoint.x, midPoint.y);
                        }
                    }
                    break;
            }
            // The matrix is applied after every event; returning true keeps the following events
            // of the gesture coming to this listener.
            imageView.setImageMatrix(currentMatrix);
            return true;
        }

        /**
         * The straight-line distance between pointers 0 and 1; touches at (0,0) and (300,400) give
         * 500.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);

            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Writes the average of the two pointer positions into the given PointF instead of
         * creating a new one.
         */
        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);

            point.set(x / 2, y / 2);
        }
    }
}

/*
 * Activity that shows a camera preview, takes photos one at a time and returns their saved file
 * paths to its caller. onCreate reads the target count and builds the views. The capture button
 * calls takePhoto, whose picture callback decodes and rotates the JPEG, saves it to internal
 * storage, shows a lower-quality thumbnail and the running count, and restarts the preview. When
 * the count is reached, or the thumbnail is tapped, tapPreimgView puts the collected path list
 * into the result intent and finishes.
 */
package com.example.athree_RectDetect.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.athree_RectDetect.R;
import com.example.athree_RectDetect.RectDetectModule;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CameraActivity extends AppCompatActivity {
    private Handler mHandler = new Handler();
    /**
     * Saved file paths in capture order; this list is the whole result handed back to the caller.
     */
    private ArrayList<String> imgPathList = new ArrayList<String>();
    /**
     * Set before takePicture and cleared only at the end of the picture callback, so taps during a
     * capture are ignored.
     */
    private boolean takePhotoIng = false;
    CameraPreview preview;
    ImageView closeCamera;
    ImageView recordButton;
    ImageView previewImg;
    TextView countText;
    private byte[] imageData;
    public static final String KEY_IMAGE_PATH = "imagePath";
    private FrameLayout mPreviewLayout;
    private OverCameraView mOverCameraView;
    private boolean isFoucing;
    private boolean isTakePhoto;
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camre_layout);
        fitComprehensiveScreen();
        Intent intent = getIntent();
        // getInt yields 0 when the key is absent, so both a missing and a zero count become 1, and
        // a single photo then ends the session.
        count = intent.getBundleExtra("data").getInt("count");

        if (count == 0) {
            count = 1;
        }

        initView();
    }

    /**
     * From Lollipop on, the window is laid out under the status and navigation bars, and those
     * bars are made transparent so the preview fills the screen.
     */
    private void fitComprehensiveScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void takePhoto() {
        if (takePhotoIng)
            return;
        isTakePhoto = true;
        takePhotoIng = true;
        preview.mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                countText.setVisibility(View.VISIBLE);
                previewImg.setVisibility(View.VISIBLE);
                Bitmap bitmap = getBitmap(data);
                // The file is written from the rotated, half-size bitmap at JPEG quality 80 before
                // the thumbnail copy is made, so the saved image keeps that quality. A null bitmap
                // skips saving and falls to the failure toast.
                String imagePath = bitmap == null ? null : saveFile2(bitmap);
                if (imagePath != null) {
                    bitmap = compressImage(bitmap);

                    previewImg.setImageBitmap(bitmap);
                    imgPathList.add(imagePath);
                    countText.setText(imgPathList.size() + "");
                    // Finishes automatically once enough photos are saved. For example, with count
                    // 3 the third successful save returns all three paths.
                    if (imgPathList.size() >= count) {
                        tapPreimgView();
                    }
                } else {
                    Toast.makeText(CameraActivity.this, "保存照片失败", Toast.LENGTH_SHORT).show();
                }
                // The camera stops its preview after takePicture, so it must be restarted before
                // the next shot. The flag is cleared afterwards to allow the next capture.
                camera.startPreview();
                takePhotoIng = false;

            }
        });
    }

    /**
     * Round-trips the bitmap through JPEG at quality 20 and decodes the result, giving a smaller,
     * lower-quality image with the same dimensions for the thumbnail.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.reset();//重置baos即清空baos
        int options = 20;
        Log.e("###" + baos.toByteArray().length, " " + options);
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * Decodes at half width and height (inSampleSize 2) in RGB_565, then rotates by 90 degrees.
     * For example, a 4000x3000 JPEG becomes 2000x1500 and then 1500x2000. Returns null if decoding
     * or rotation runs out of memory.
     */
    public Bitmap getBitmap(byte[] data) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 2;
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        option.inPurgeable = true;
        option.inInputShareable = true;
        option.inJustDecodeBounds = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            // 创建新的图片
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Log.e("CameraActivity", "OutOfMemoryError");
        }
        return null;
    }

    /**
     * Rounds the ratio of each dimension to its target and takes the larger ratio. For example,
     * 4000x3000 against 1000x1000 gives round(4.0)=4 and round(3.0)=3, so the result is 4. It
     * stays 1 when both dimensions already fit.
     */
    public int caculateInSampleSize(BitmapFactory.Options options, int dstWidth, int dstHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = 1;
        if (height > dstHeight || width > dstWidth) {
            final int halfW = Math.round((float) width / (float) dstWidth);
            final int halfH = Math.round((float) height / (float) dstHeight);
            inSampleSize = Math.max(halfW, halfH);
        }

        return inSampleSize;
    }

    /**
     * Creates the TakePicture folder on demand and names each file by millisecond time. Returns
     * null if the file cannot be opened or written.
     */
    public String saveFile2(Bitmap bitmap) {
        // The path is inside the app's internal files directory, not external storage.
        String imgPath = getFilesDir().getAbsolutePath() + File.separator + "TakePicture" + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(imgPath);

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        BufferedOutputStream bos = null;
        boolean saved = false;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Records whether compression succeeded, but the stream is still flushed and closed
            // before that result is used.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return null;
        }

        try {
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return null;
        }

        return saved ? imgPath : null;
    }

    private void initView() {
        mPreviewLayout = findViewById(R.id.camera_preview_layout);
        preview = new CameraPreview(this, null);
        mOverCameraView = new OverCameraView(this);
        // Only the preview surface is placed in the layout container; the buttons come from the
        // inflated layout.
        mPreviewLayout.addView(preview);
        closeCamera = findViewById(R.id.img_close);
        recordButton = findViewById(R.id.record_button);
        previewImg = findViewById(R.id.img_preview);
        countText = findViewById(R.id.text_count);
        // The thumbnail and counter stay hidden until the first photo is taken.
        previewImg.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        closeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        previewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the thumbnail ends the session early and returns the photos taken so
                // far.
                tapPreimgView();
            }
        });
    }

    /**
     * Returns the paths under the key imgPathList, with RectDetectModule.REQUEST_CODE passed as
     * the result code, then closes the activity.
     */
    private void tapPreimgView() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("imgPathList", imgPathList);
        setResult(RectDetectModule.REQUEST_CODE, intent);
        finish();
    }

}

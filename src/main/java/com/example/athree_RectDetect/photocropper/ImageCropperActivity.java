/*
 * Lets the user crop each image whose path arrives in the launching intent, and returns the saved
 * crop paths as the activity result. The paths are decoded into bitmapList in the same order, a
 * thumbnail strip switches which image is shown, and currentIndex names the image in the crop
 * view. Each crop result lands in listener, which saves it to a file and records the path and
 * bitmap under currentIndex in pathMap and bitmapMap. Next runs getResultList on a worker thread,
 * which crops every image still missing from pathMap one by one through posted UI steps before the
 * result is sent with state "0"; cancel sends state "1".
 */
package com.example.athree_RectDetect.photocropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.athree_RectDetect.R;
import com.example.athree_RectDetect.RectDetectModule;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageCropperActivity extends Activity {

    private CropImageView cropImageView;
    private ImageView imgView;
    private MyHorizontalScrollView mHorizontalScrollView;
    private HorizontalScrollViewAdapter mAdapter;
    private KProgressHUD hud;

    private List<String> mDatas = new ArrayList<>();
    /**
     * One entry per path at the same index; the select flags drive the thumbnail overlays.
     */
    private List<CropImgInfo> bitmapList = new ArrayList<>();
    Bitmap mBitmap;

    /**
     * Both maps are keyed by index into mDatas. An entry means that image already has a crop
     * result. pathMap is read by the Next thread while the UI thread writes it.
     */
    private Map<Integer, String> pathMap = Collections.synchronizedMap(new HashMap<Integer, String>());
    private HashMap<Integer, Bitmap> bitmapMap = new HashMap<>();
    /**
     * Index of the image in the crop view; listener files each crop result under it, so it must be
     * set before a crop starts.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropper);

        // Cancel returns state "1" with a null path list and closes without saving anything.
        findViewById(R.id.cancle_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("state", "1");
                intent.putStringArrayListExtra("imgPathList", null);
                setResult(RectDetectModule.REQUEST_CODE_ImageCropper, intent);
                finish();
            }
        });

        Intent intent = getIntent();
        /* 接收Bundle */
        Bundle bundle = intent.getBundleExtra("data");
        /* 取出Bundle里的图片路径列表 */
        mDatas = bundle.getStringArrayList("imgList");
        // Without a path list the activity stays open with none of its views wired.
        if (mDatas == null) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            CropImgInfo bi = new CropImgInfo();
            // getBitmap yields null for an unreadable file. The entry is still added, so indices
            // stay aligned with mDatas.
            bi.bm = getBitmap(mDatas.get(i));
            bitmapList.add(bi);
        }
        // Matches currentIndex starting at 0, so the first thumbnail shows as selected.
        bitmapList.get(0).select = true;

        cropImageView = findViewById(R.id.crop_image_view);
        imgView = findViewById(R.id.img_cropped);
        cropImageView.setImageBitmap(bitmapList.get(0).bm, 0);

        LinearLayout okLayout = findViewById(R.id.ok_view);
        if (mDatas.size() == 1) {
            okLayout.setVisibility(View.VISIBLE);
        }
        okLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Crops the image now in the crop view; the result reaches listener and is filed
                // under the current currentIndex.
                cropImageView.crop(listener, true);
            }
        });

        LinearLayout nextLayout = findViewById(R.id.next_view);
        if (mDatas.size() == 1) {
            nextLayout.setVisibility(View.GONE);
        }

        // For a single image the OK button both crops and finishes through listener, so Next is
        // hidden; INVISIBLE here overrides the GONE above and keeps the button's space in the row.
        if (mDatas.size() == 1) {
            okLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.INVISIBLE);
        }

        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The spinner covers the wait for getResultList, which can take over a second per
                // uncropped image, and is dismissed on the UI thread just before finishing.
                hud = KProgressHUD.create(ImageCropperActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

                hud.show();

                new Thread() {
                    public void run() {
                        // Runs off the UI thread so that its sleeps do not block the UI steps it
                        // posts and then waits for.
                        ArrayList<String> resultList = getResultList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hud.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("state", "0");
                                intent.putStringArrayListExtra("imgPathList", resultList);
                                setResult(RectDetectModule.REQUEST_CODE_ImageCropper, intent);
                                finish();
                            }
                        });
                    }
                }.start();
            }
        });

        mHorizontalScrollView = findViewById(R.id.id_horizontalScrollView);

        mAdapter = new HorizontalScrollViewAdapter(this, bitmapList);

        // Moves the select flag from currentIndex to pos and swaps the overlay between the two
        // rows. It then shows the stored crop result if pos has one, or reloads the original into
        // the crop view otherwise.
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            public void onClick(final View view, int pos, View lastSelectedView) {
                bitmapList.get(currentIndex).select = false;
                bitmapList.get(pos).select = true;
                Log.i("aaa", "lastSelectView = " + lastSelectedView);
                if (lastSelectedView != null) {
                    lastSelectedView.findViewById(R.id.selected_view).setVisibility(View.GONE);
                }
                view.findViewById(R.id.selected_view).setVisibility(View.VISIBLE);
                currentIndex = pos;
                Bitmap bm = bitmapMap.get(pos);
                if (bm == null) {
                    cropImageView.setImageBitmap(bitmapList.get(pos).bm, pos);
                    cropImageView.setVisibility(View.VISIBLE);
                    imgView.setVisibility(View.GONE);
                } else {
                    imgView.setImageBitmap(bm);
                    cropImageView.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                }
            }
        });
        /* 设置adapter */
        mHorizontalScrollView.initDatas(mAdapter);
    }

    /**
     * Shows the result, saves it and files the path and bitmap under currentIndex. With a single
     * image it also returns the result at once; getResultList does not wait there, because index 0
     * is already in pathMap.
     */
    final CropListener listener = new CropListener() {
        @Override
        public void onFinish(Bitmap bitmap) {
            cropImageView.setVisibility(View.GONE);
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageBitmap(bitmap);
            String path = saveImageToGallery(bitmap);
            // A failed save stores null, which still counts as done for getResultList's wait loop,
            // since the synchronized HashMap keeps null values.
            pathMap.put(currentIndex, path);
            bitmapMap.put(currentIndex, bitmap);

            if (mDatas.size() == 1) {
                ArrayList<String> resultList = getResultList();
                Intent intent = new Intent();
                intent.putExtra("state", "0");
                intent.putStringArrayListExtra("imgPathList", resultList);
                setResult(RectDetectModule.REQUEST_CODE_ImageCropper, intent);
                finish();
            }
        }
    };

    /**
     * Returns one entry per path in mDatas order. Images not cropped yet are shown and cropped on
     * the UI thread. It must not run on the UI thread itself, because it sleeps while
     * waiting for those posted steps.
     */
    private ArrayList<String> getResultList() {
        ArrayList<String> list = new ArrayList<>();
        if (mDatas == null) {
            return list;
        }
        // Example: with 3 images where only index 0 was cropped via OK, index 0's path is copied,
        // then 1 and 2 are cropped in turn, each costing at least 1.1 s of sleeps plus the crop
        // itself.
        for (int i = 0; i < mDatas.size(); i++) {
            Log.e("######start", i + "");
            final String path = pathMap.get(i);
            // A key with a null value, from a failed save, still takes this branch and adds null.
            if (pathMap.containsKey(i)) {
                list.add(path);
            } else {
                // Show the uncropped image, then crop it on the UI thread and wait for the result
                final Bitmap bm = bitmapMap.get(i);
                final int finalI = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bitmapList.get(currentIndex).select = false;
                        bitmapList.get(finalI).select = true;
                        currentIndex = finalI;
                        if (bm == null) {
                            cropImageView.setImageBitmap(bitmapList.get(finalI).bm, finalI);
                            cropImageView.setVisibility(View.VISIBLE);
                            imgView.setVisibility(View.GONE);
                        } else {
                            imgView.setImageBitmap(bm);
                            cropImageView.setVisibility(View.GONE);
                            imgView.setVisibility(View.VISIBLE);
                        }
                    }
                });

                try {
                    // Gives the posted step time to load the image into the crop view before the
                    // crop is posted after it.
                    Thread.sleep(550);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("######", i + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cropImageView.crop(listener, true);
                    }
                });

                // Waits until the listener has stored this image's path, null if the save failed.
                while (!pathMap.containsKey(i)) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // With the wait before the next crop, crops lie over a second apart, so their
                // files, named by the second, differ.
                try {
                    Thread.sleep(550);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                list.add(pathMap.get(i));
                Log.e("######", i + "");
            }
        }
        return list;
    }

    /**
     * Decodes path at reduced size. The first decode, with inJustDecodeBounds, only fills outWidth
     * and outHeight, which pick a power-of-two sample size for the real decode. Returns null for
     * an empty path.
     */
    private Bitmap getBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, 1000, 1000);
        // RGB_565 uses two bytes per pixel instead of four, halving the decoded bitmap's memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into an imageCropper folder under the app's internal
     * files directory. It returns the absolute path, or null if opening or writing fails; the
     * stream is closed in finally either way.
     */
    public String saveImageToGallery(Bitmap bitmap) {

        // 首先保存图片
        File dir = new File(ImageCropperActivity.this.getFilesDir().getAbsolutePath(), "imageCropper");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        Date date = new Date(currentTimeMillis);
        String fileName = dateFormat.format(date) + ".jpg";

        File appDir = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(appDir);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            String path = appDir.getAbsolutePath();
            Log.i("path", path);
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Halves the image sides first, then doubles sampleSize while both halved sides still reach
     * the request. Example: for 4000x3000 the halves are 2000x1500. At 1 both are at least 1000,
     * so it becomes 2. At 2 they are 1000 and 750, and 750 falls short, so 2 is returned and the
     * decode is 2000x1500. An image under 2000 pixels on either side gets 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
                                    int reqHeight) {
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;

        final int editWidth = outWidth / 2;
        final int editHeight = outHeight / 2;

        int sampleSize = 1;
        while (editWidth / sampleSize >= reqWidth && editHeight / sampleSize >= reqHeight) {
            sampleSize *= 2;
        }

        return sampleSize;
    }
}

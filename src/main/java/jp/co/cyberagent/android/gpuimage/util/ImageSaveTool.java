/*
 * Applies GPUImage filters to images and writes the results as JPEG files under the app's files
 * directory, reporting them through OnSaveListener. The path overload of saveImage decodes the
 * file and hands the bitmap to the bitmap overload. That overload renders four filtered copies of
 * the same bitmap and collects each saved path, with a label, in one shared list. saveImages
 * applies only the enhance filter to every path in a list. File names come from the current time
 * in milliseconds plus an offset per output, so names within one call differ.
 */
package jp.co.cyberagent.android.gpuimage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBlodFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessBlodFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEnhanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleBlodFilter;

/**
 * 对图片进行锐化、增亮、灰度、黑白等处理，并将结果保存到应用文件目录下
 */
public class ImageSaveTool {
    /**
     * Subfolder under context.getFilesDir() that both save methods write into.
     */
    private static String dir = "imageHandle";

    /**
     * onSuccess gets the full list once; onError reports input checks, in a batch also an
     * unreadable path, after which that batch never succeeds.
     */
    public interface OnSaveListener {
        void onSuccess(List<ImageInfo> imagePaths);

        void onError(String error);
    }

    /**
     * A null or empty path is reported here. A path that cannot be decoded yields a null bitmap,
     * which the bitmap overload reports as "图片不存在".
     */
    public static void saveImage(Context context, String srcPath, final OnSaveListener listener) {
        if (TextUtils.isEmpty(srcPath)) {
            if (listener != null) {
                listener.onError("图片路径为空");
            }
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        saveImage(context, bitmap, listener);
    }

    /**
     * The bitmap must be non-null and not recycled. A separate GPUImage instance is used per
     * filter, all sharing the caller's bitmap.
     */
    public static void saveImage(Context context, Bitmap bitmap, final OnSaveListener listener) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (listener != null) {
                listener.onError("图片不存在");
            }
            return;
        }
        GPUImage mGPUImage = new GPUImage(context);
        mGPUImage.setImage(bitmap);
        mGPUImage.setFilter(new GPUImageEnhanceFilter());
        // The four outputs take time, time+1, time+2 and time+3 as names, so with time = 1000 the
        // files are 1000.jpg through 1003.jpg.
        long time = System.currentTimeMillis();
        // 四张图片都保存完成后才回调成功
        final List<ImageInfo> images = new ArrayList<>();
        mGPUImage.saveToPictures(context.getFilesDir().getAbsolutePath() + File.separator + dir + File.separator + time + ".jpg",
                new GPUImage.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(String srcPath) {
                        images.add(new ImageInfo(srcPath, "锐化"));
                        // Results are added even when there is no listener. Only the callback that
                        // brings the count to exactly 4 calls onSuccess, so it fires once.
                        if (listener != null && images.size() == 4) {
                            listener.onSuccess(images);
                        }
                    }
                });

        GPUImage mGPUImage2 = new GPUImage(context);
        mGPUImage2.setImage(bitmap);
        mGPUImage2.setFilter(new GPUImageBrightnessBlodFilter(bitmap.getWidth(), bitmap.getHeight()));
        mGPUImage2.saveToPictures(context.getFilesDir().getAbsolutePath() + File.separator + dir + File.separator + (time + 1) + ".jpg",
                new GPUImage.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(String srcPath) {
                        images.add(new ImageInfo(srcPath, "增亮"));
                        if (listener != null && images.size() == 4) {
                            listener.onSuccess(images);
                        }
                    }
                });

        GPUImage mGPUImage3 = new GPUImage(context);
        mGPUImage3.setImage(bitmap);
        mGPUImage3.setFilter(new GPUImageGrayscaleBlodFilter(bitmap.getWidth(), bitmap.getHeight()));
        mGPUImage3.saveToPictures(context.getFilesDir().getAbsolutePath() + File.separator + dir + File.separator + (time + 2) + ".jpg",
                new GPUImage.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(String srcPath) {
                        images.add(new ImageInfo(srcPath, "灰度模式"));
                        if (listener != null && images.size() == 4) {
                            listener.onSuccess(images);
                        }
                    }
                });

        GPUImage mGPUImage4 = new GPUImage(context);
        mGPUImage4.setImage(bitmap);
        mGPUImage4.setFilter(new GPUImageBlodFilter(bitmap.getWidth(), bitmap.getHeight()));
        mGPUImage4.saveToPictures(context.getFilesDir().getAbsolutePath() + File.separator + dir + File.separator + (time + 3) + ".jpg",
                new GPUImage.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(String srcPath) {
                        images.add(new ImageInfo(srcPath, "黑白"));
                        if (listener != null && images.size() == 4) {
                            listener.onSuccess(images);
                        }
                    }
                });
    }

    /**
     * One enhanced copy is saved per input path. An unreadable path stops the loop with onError,
     * but saves already started for earlier paths still add to the list. Because the list can then
     * never reach imagePaths.size(), onSuccess is not called.
     */
    public static void saveImages(Context context, List<String> imagePaths, final OnSaveListener listener) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            if (listener != null) {
                listener.onError("图片为空");
            }
            return;
        }
        final List<ImageInfo> images = new ArrayList<>();
        long time = System.currentTimeMillis();
        for (String src : imagePaths) {
            Bitmap bitmap = BitmapFactory.decodeFile(src);
            if (bitmap == null) {
                if (listener != null) {
                    listener.onError("图片不存在");
                }
                return;
            }
            GPUImage mGPUImage = new GPUImage(context);
            mGPUImage.setImage(bitmap);
            mGPUImage.setFilter(new GPUImageEnhanceFilter());
            mGPUImage.saveToPictures(context.getFilesDir().getAbsolutePath() + File.separator + dir
                            + File.separator + time + ".jpg",
                    new GPUImage.OnPictureSavedListener() {
                        @Override
                        public void onPictureSaved(String srcPath) {
                            images.add(new ImageInfo(srcPath, "锐化"));
                            // Success is matched against the input count, so a duplicate path
                            // still needs its own callback. For example, three paths with time =
                            // 1000 produce 1000.jpg, 1001.jpg and 1002.jpg, and onSuccess fires on
                            // the third callback.
                            if (listener != null && images.size() == imagePaths.size()) {
                                listener.onSuccess(images);
                            }
                        }
                    });
            // Advancing time after each save gives every input its own file name within this call.
            time++;
        }
    }
}

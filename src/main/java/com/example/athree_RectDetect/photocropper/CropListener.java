/*
 * Callback that receives a finished bitmap; the cropper activity passes one to each crop call.
 */
package com.example.athree_RectDetect.photocropper;

import android.graphics.Bitmap;

public interface CropListener {
    void onFinish(Bitmap bitmap);
}

/*
 * Pairs a decoded bitmap with the flag that marks its thumbnail as selected.
 */
package com.example.athree_RectDetect.photocropper;

import android.graphics.Bitmap;

public class CropImgInfo {
    public Bitmap bm;
    public boolean select;
}

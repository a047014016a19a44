package com.example.athree_RectDetect.camera;

import android.content.Context;
import android.view.View;

/**
 * The layer over the camera preview.
 */
public class OverCameraView extends View {
    public OverCameraView(Context context) {
        super(context);
    }
}

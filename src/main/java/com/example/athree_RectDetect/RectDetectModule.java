/*
 * Connects a Weex page to two native screens. takePhoto checks the camera permission before it
 * launches the camera screen with the wanted photo count, and cropImage launches the cropper with
 * the page's image paths. Each method keeps the page's callback in a field until onActivityResult
 * hands it the returned paths, so each call must be followed by its screen's result.
 */
package com.example.athree_RectDetect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.athree_RectDetect.camera.CameraActivity;
import com.example.athree_RectDetect.camera.PermissionUtils;
import com.example.athree_RectDetect.photocropper.ImageCropperActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;

/**
 * The page's way to the camera and the cropper: each screen answers with its own code as the
 * result code, and onActivityResult hands that result to the page's callback.
 */
public class RectDetectModule extends WXModule {
    /**
     * This is sent as the request code and is also expected back as the camera screen's result
     * code. A cancelled screen returns a code that matches neither constant, so no callback runs.
     */
    public static final int REQUEST_CODE = 1001;
    public static final int REQUEST_CODE_ImageCropper = 1002;

    /**
     * Only the latest caller's callback is kept, and a second call before the answer replaces it.
     * takePhotoCallback is set only after the permission is granted.
     */
    private JSCallback takePhotoCallback;
    private JSCallback cropImageCallback;

    @JSMethod(uiThread = true)
    public void takePhoto(final JSONObject options, final JSCallback callback) {
        final Activity activity = (Activity) mWXSDKInstance.getContext();
        PermissionUtils.applicationPermissions(activity, new PermissionUtils.PermissionListener() {
            @Override
            public void onSuccess(Context context) {
                takePhotoCallback = callback;
                Bundle bundle = new Bundle();
                // fastjson's getIntValue yields 0 when the page passes no count, so the camera
                // screen then gets 0.
                bundle.putInt("count", options.getIntValue("count"));
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("data", bundle);
                activity.startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void onFailed(Context context) {
                // On denial the page's callback is never invoked, so the page gets no answer at
                // all.
                Toast.makeText(context, "没有相机权限", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.CAMERA);
    }

    @JSMethod(uiThread = true)
    public void cropImage(JSONObject options, JSCallback callback) {
        cropImageCallback = callback;
        Activity activity = (Activity) mWXSDKInstance.getContext();
        Bundle bundle = new Bundle();
        // Bundle.putStringArrayList needs an ArrayList, so the converted list is copied into one
        // in the page's order.
        bundle.putStringArrayList("imgList", new ArrayList<>(options.getJSONArray("imgList").toJavaList(String.class)));
        Intent intent = new Intent(activity, ImageCropperActivity.class);
        intent.putExtra("data", bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_ImageCropper);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JSONObject result = new JSONObject();
        // The branch is chosen by resultCode, the code each screen sets on finishing; requestCode
        // is not read.
        if (resultCode == REQUEST_CODE) {
            result.put("imgPathList", data.getStringArrayListExtra("imgPathList"));
            takePhotoCallback.invoke(result);
        } else if (resultCode == REQUEST_CODE_ImageCropper) {
            // state is the string the cropper set: "0" after cropping and "1" after cancel, as the
            // cropper tests check.
            result.put("state", data.getStringExtra("state"));
            result.put("imgPathList", data.getStringArrayListExtra("imgPathList"));
            cropImageCallback.invoke(result);
        }
    }
}

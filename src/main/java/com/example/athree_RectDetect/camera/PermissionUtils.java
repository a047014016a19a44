package com.example.athree_RectDetect.camera;

import android.content.Context;

public class PermissionUtils {
    //申请权限监听的接口
    public interface PermissionListener {
        abstract void onSuccess(Context context);
        abstract void onFailed(Context context);
    }

    public static void applicationPermissions(Context context, PermissionListener listener, String... s) {

    }

    /**
     * Accepts varargs of String arrays so callers can pass grouped permission sets.
     */
    public static void applicationPermissions(Context context, PermissionListener listener, String[]... s) {

    }

}

/*
 * Checks runtime permissions and reports the outcome to a listener. The varargs method collects
 * each permission not yet granted and calls onSuccess if none is missing. Otherwise it starts a
 * system request with request code 0 and calls onFailed right away; the user's answer is not
 * reported here.
 */
package com.example.athree_RectDetect.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
    //申请权限监听的接口
    public interface PermissionListener {
        void onSuccess(Context context);
        void onFailed(Context context);
    }

    /**
     * onSuccess when every permission is granted; otherwise the missing ones are asked for, where
     * the context is an Activity, and onFailed.
     */
    public static void applicationPermissions(Context context, PermissionListener listener, String... s) {
        List<String> denied = new ArrayList<>();
        for (String permission : s) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onSuccess(context);
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), 0);
        }
        listener.onFailed(context);
    }

    /**
     * Flattens several permission arrays into one list, keeping their order and any duplicates,
     * and passes it to the single-list overload.
     */
    public static void applicationPermissions(Context context, PermissionListener listener, String[]... s) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : s) {
            permissions.addAll(Arrays.asList(group));
        }
        applicationPermissions(context, listener, permissions.toArray(new String[0]));
    }

}

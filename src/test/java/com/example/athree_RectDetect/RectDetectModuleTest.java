/*
 * Checks the permission gate in front of the camera screen. A missing permission must start a
 * permission request, call onFailed at once and launch nothing else. Across several groups, only
 * the missing permissions are asked for, and success comes only when every one is granted.
 */
package com.example.athree_RectDetect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.example.athree_RectDetect.camera.PermissionUtils;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RectDetectModuleTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void takePhotoWithoutCameraPermissionAsksAndStartsNothing() {
        RectDetectModule module = new RectDetectModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        // The callback throws if called, so any answer to the page fails the test.
        module.takePhoto(JSONObject.parseObject("{\"count\":2}"), data -> {
            throw new AssertionError("no answer expected");
        });

        // The first started activity must be the permission request, and the check on the next
        // line shows that no camera screen followed it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        assertNull(shadowOf(host).getNextStartedActivity());
        // The toast is already shown while the request is still open, so failure is reported
        // without waiting for the user's answer.
        assertEquals("没有相机权限", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(host).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void permissionGroupsSucceedOnlyWhenAllAreGranted() {
        StringBuilder calls = new StringBuilder();
        PermissionUtils.PermissionListener listener = new PermissionUtils.PermissionListener() {
            @Override
            public void onSuccess(Context context) {
                calls.append("success ");
            }

            @Override
            public void onFailed(Context context) {
                calls.append("failed ");
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // CAMERA and READ are granted but WRITE is not, so only WRITE is missing across the two
        // groups.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtils.applicationPermissions(host, listener, camera, storage);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(host).getLastRequestedPermission().requestedPermissions);

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.applicationPermissions(host, listener, camera, storage);
        // Each call reports exactly once: first a failure while WRITE was missing, then a success
        // once all were granted.
        assertEquals("failed success ", calls.toString());
    }
}

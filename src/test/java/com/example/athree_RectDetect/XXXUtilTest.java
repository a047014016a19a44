package com.example.athree_RectDetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class XXXUtilTest {

    @Test
    public void showReportsAFailedDownloadAndWritesNothing() throws Exception {
        XXXUtil module = new XXXUtil();
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        module.show(null, null);
        for (long end = System.currentTimeMillis() + 30000; ShadowToast.getTextOfLatestToast() == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStorageDirectory(), "testDownLoad");
        assertFalse(folder.exists() && folder.list().length > 0);
    }
}

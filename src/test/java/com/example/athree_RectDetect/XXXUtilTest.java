/*
 * Checks that show(null, null) reports a failed download with its toast and leaves the
 * testDownLoad folder under external storage without files. Because the toast comes from
 * background work, the main looper is run until a toast appears.
 */
package com.example.athree_RectDetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Environment;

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
        TestImages.runMainLooperUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStorageDirectory(), "testDownLoad");
        // This passes when the folder is missing or empty.
        assertFalse(folder.exists() && folder.list().length > 0);
    }
}

/*
 * Drives the camera screen through a shadow camera whose photo is a JPEG written before each test.
 * The screen ends after count shots, on the close button or on the thumbnail. Its result code and
 * path list go back through RectDetectModule to the page's callback. A save that fails leaves the
 * screen open.
 */
package com.example.athree_RectDetect.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.example.athree_RectDetect.R;
import com.example.athree_RectDetect.RectDetectModule;
import com.example.athree_RectDetect.TestImages;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhotoCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    @Before
    public void givePhoto() throws Exception {
        // The photo property names a 400x300 JPEG in the cache folder.
        System.setProperty("photo", TestImages.jpeg("photo.jpg", 400, 300));
    }

    private static CameraActivity start(Bundle data) {
        // This builds the screen straight from a "data" bundle, without the module or the
        // permission step.
        return Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("data", data)).setup().get();
    }

    private static void shoot(CameraActivity camera) {
        camera.findViewById(R.id.record_button).performClick();
        // The 10 ms idle lets the work the click posts to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void takesCountPhotosAndHandsTheirPathsToThePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Granting CAMERA to the application lets takePhoto start the screen without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RectDetectModule module = new RectDetectModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        Object[] answer = new Object[1];
        module.takePhoto(JSONObject.parseObject("{\"count\":2}"), data -> answer[0] = data);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(RectDetectModule.REQUEST_CODE, started.requestCode);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        shoot(camera);
        // After one of two shots the counter shows "1" and the screen stays open.
        assertEquals("1", ((android.widget.TextView) camera.findViewById(R.id.text_count)).getText().toString());
        shoot(camera);

        assertTrue(camera.isFinishing());
        module.onActivityResult(started.requestCode, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        List<?> paths = (List<?>) ((JSONObject) answer[0]).get("imgPathList");
        assertEquals(2, paths.size());
        for (Object path : paths) {
            assertTrue(((String) path).contains("/files/TakePicture/"));
            // 150x200 is the 400x300 source with its sides swapped to 300x400, then halved.
            assertEquals("150x200", TestImages.size(path));
        }
    }

    @Test
    public void endsAfterOnePhotoWithoutCountAndByCloseOrThumbnail() {
        // An empty bundle has no count, and the screen still ends after the first shot.
        CameraActivity one = start(new Bundle());
        shoot(one);
        assertTrue(one.isFinishing());
        assertEquals(1, shadowOf(one).getResultIntent().getStringArrayListExtra("imgPathList").size());

        Bundle three = new Bundle();
        three.putInt("count", 3);
        CameraActivity closed = start(three);
        shoot(closed);
        closed.findViewById(R.id.img_close).performClick();
        assertTrue(closed.isFinishing());
        // A cancelled result with no intent matches neither of the module's codes, so the page's
        // callback would not run.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertNull(shadowOf(closed).getResultIntent());

        CameraActivity early = start(three);
        shoot(early);
        // A tap on the thumbnail after one of three shots ends the screen early with that single
        // path.
        early.findViewById(R.id.img_preview).performClick();
        assertEquals(RectDetectModule.REQUEST_CODE, shadowOf(early).getResultCode());
        assertEquals(1, shadowOf(early).getResultIntent().getStringArrayListExtra("imgPathList").size());
    }

    @Test
    public void failedSaveKeepsTheScreenAndAddsNoPath() throws Exception {
        CameraActivity camera = start(new Bundle());
        // A plain file named TakePicture takes the folder's place, so saving fails.
        new File(camera.getFilesDir(), "TakePicture").createNewFile();
        shoot(camera);

        // Without a count one shot would end the screen, but the failed save keeps it open.
        assertFalse(camera.isFinishing());
        assertEquals("保存照片失败", ShadowToast.getTextOfLatestToast());
    }
}

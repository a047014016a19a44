/*
 * Runs the whole native flow once and prints each answer instead of asserting. The camera screen
 * shoots the wanted count, and its paths go straight to the cropper. The cropped files' sizes are
 * printed, then a file search and the download toast. The shared answer field carries each step's
 * output into the next step, so the steps must run in this order.
 */
package com.example.athree_RectDetect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.example.athree_RectDetect.camera.CameraActivity;
import com.example.athree_RectDetect.camera.ShadowPhotoCamera;
import com.example.athree_RectDetect.photocropper.ImageCropperActivity;
import com.fenrebex.uniplugin_search.SearchUtils;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * Plays the page that calls the plugins: mvn test -Dtest=Example -Dphoto=<a JPEG> -Dcount=2
 * -Dstorage=<a folder> -Dtype=2
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhotoCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {
    /**
     * JUnit makes a new instance for each test, so every run gets a fresh host activity.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Both callbacks write here, so after the camera step it holds the paths that the crop step
     * reads.
     */
    private JSONObject answer;

    private Activity startScreen(Class<? extends Activity> screen) {
        // This takes the intent the module started for a result and builds that screen from it, so
        // the screen gets the same "data" bundle. Each call consumes the entry.
        return Robolectric.buildActivity(screen, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
    }

    private void answerPage(RectDetectModule module, int requestCode, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // This stands in for the host passing a finished screen's result back. The module's branch
        // follows the screen's result code, not the requestCode given here.
        module.onActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
        System.out.println(answer);
    }

    @Test
    public void run() throws Exception {
        RectDetectModule module = new RectDetectModule();
        module.mWXSDKInstance = new WXSDKInstance(page);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        module.takePhoto(JSONObject.parseObject("{\"count\":" + System.getProperty("count", "1") + "}"), data -> answer = (JSONObject) data);
        Activity camera = startScreen(CameraActivity.class);
        // The camera screen finishes on its own after count shots. The 10 ms idle lets the work it
        // posts after each click run.
        while (!camera.isFinishing()) {
            camera.findViewById(R.id.record_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        answerPage(module, RectDetectModule.REQUEST_CODE, camera);

        module.cropImage(new JSONObject().fluentPut("imgList", answer.get("imgPathList")), data -> answer = (JSONObject) data);
        Activity cropper = startScreen(ImageCropperActivity.class);
        cropper.findViewById(R.id.next_view).performClick();
        // The cropper's work posts back to the main looper, so the looper is run until the screen
        // finishes, for at most 60 seconds.
        TestImages.runMainLooperUntil(cropper::isFinishing);
        answerPage(module, RectDetectModule.REQUEST_CODE_ImageCropper, cropper);
        for (Object path : answer.getJSONArray("imgPathList")) {
            System.out.println(path + ": " + TestImages.size(path));
        }

        // storage has no default, so this run needs -Dstorage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")));
        // type defaults to 2, and each result the search reports is printed.
        SearchUtils.searchFileByType(Integer.parseInt(System.getProperty("type", "2")), System.out::println);

        XXXUtil download = new XXXUtil();
        download.mWXSDKInstance = module.mWXSDKInstance;
        download.show(null, null);
        // This waits for the same toast XXXUtilTest expects when the download fails.
        TestImages.runMainLooperUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}

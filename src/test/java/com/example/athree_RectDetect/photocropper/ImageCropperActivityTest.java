/*
 * Runs the cropper screen against JPEGs in the cache folder. Through the module it crops several
 * images in input order after next and the background work, and it crops a single image at once
 * through ok. It also covers a save that fails and cancel. The state and paths the page receives
 * are read from the screen's result.
 */
package com.example.athree_RectDetect.photocropper;

import static com.example.athree_RectDetect.TestImages.drag;
import static com.example.athree_RectDetect.TestImages.jpeg;
import static com.example.athree_RectDetect.TestImages.runMainLooperUntil;
import static com.example.athree_RectDetect.TestImages.size;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.athree_RectDetect.R;
import com.example.athree_RectDetect.RectDetectModule;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropperActivityTest {

    /**
     * paths may be null, which gives the screen an empty "imgList" key.
     */
    private static ImageCropperActivity start(ArrayList<String> paths) {
        Bundle data = new Bundle();
        data.putStringArrayList("imgList", paths);
        return Robolectric.buildActivity(ImageCropperActivity.class, new Intent().putExtra("data", data)).setup().get();
    }

    @Test
    public void cropsEachImageInInputOrderAndHandsThePathsToThePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RectDetectModule module = new RectDetectModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        Object[] answer = new Object[1];
        JSONObject options = new JSONObject();
        options.put("imgList", new JSONArray(Arrays.asList(jpeg("a.jpg", 300, 200), jpeg("b.jpg", 200, 300))));
        module.cropImage(options, data -> answer[0] = data);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, started.intent).setup().get();
        View cropView = cropper.findViewById(R.id.crop_image_view);
        // The view fits the 300x200 image and centres it. With these numbers scale, left and top
        // put the image's top-left corner in view pixels, so the drag moves that corner 30 and 20
        // image pixels inward.
        float scale = Math.min(cropView.getWidth() / 300f, cropView.getHeight() / 200f);
        float left = (cropView.getWidth() - 300 * scale) / 2;
        float top = (cropView.getHeight() - 200 * scale) / 2;
        drag(cropView, left, top, left + 30 * scale, top + 20 * scale);
        // The scroll view's only child is the row of thumbnails. Its child 1 is b's thumbnail, so
        // this click switches the cropper to the second image.
        ViewGroup strip = (ViewGroup) ((ViewGroup) cropper.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        strip.getChildAt(1).performClick();
        cropper.findViewById(R.id.next_view).performClick();
        // Next shows a dialog while the crops run, and the result arrives only after the main
        // looper has run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        runMainLooperUntil(cropper::isFinishing);

        module.onActivityResult(started.requestCode, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        JSONObject result = (JSONObject) answer[0];
        assertEquals("0", result.get("state"));
        List<?> paths = (List<?>) result.get("imgPathList");
        assertEquals(2, paths.size());
        String[] first = size(paths.get(0)).split("x");
        // Only a shrink on both sides is asserted for a, because its dragged corner makes the
        // frame smaller than the image.
        assertTrue(Integer.parseInt(first[0]) < 300 && Integer.parseInt(first[1]) < 200);
        // b was never dragged, so its full-image frame keeps it at 200x300 in the second place,
        // which matches the input order.
        assertEquals("200x300", size(paths.get(1)));
    }

    @Test
    public void singleImageIsCroppedByOk() throws Exception {
        // With one image, ok replaces next.
        ImageCropperActivity cropper = start(new ArrayList<>(Arrays.asList(jpeg("a.jpg", 4000, 2000))));
        assertEquals(View.VISIBLE, cropper.findViewById(R.id.ok_view).getVisibility());
        assertTrue(cropper.findViewById(R.id.next_view).getVisibility() != View.VISIBLE);
        cropper.findViewById(R.id.ok_view).performClick();

        // ok finishes the screen without any looper run, unlike next.
        assertTrue(cropper.isFinishing());
        assertEquals(RectDetectModule.REQUEST_CODE_ImageCropper, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        assertEquals("0", result.getStringExtra("state"));
        String path = result.getStringArrayListExtra("imgPathList").get(0);
        assertTrue(path.contains("/files/imageCropper/"));
        // The 4000x2000 source comes out at half its size on each side.
        assertEquals("2000x1000", size(path));
    }

    @Test
    public void failedSaveGivesANullPathAtOnce() throws Exception {
        ImageCropperActivity cropper = start(new ArrayList<>(Arrays.asList(jpeg("a.jpg", 30, 20))));
        // A plain file named imageCropper takes the folder's place, so the save fails.
        new File(cropper.getFilesDir(), "imageCropper").createNewFile();
        cropper.findViewById(R.id.ok_view).performClick();

        assertTrue(cropper.isFinishing());
        // The screen still finishes, and the path list holds one null in place of the missing
        // file.
        assertEquals(Arrays.asList((String) null), shadowOf(cropper).getResultIntent().getStringArrayListExtra("imgPathList"));
    }

    @Test
    public void cancelAnswersStateOneWithOrWithoutImages() throws Exception {
        for (ImageCropperActivity cropper : new ImageCropperActivity[]{
                start(new ArrayList<>(Arrays.asList(jpeg("a.jpg", 30, 20)))), start(null)}) {
            // Cancel gives the same answer with one image or with none. The module therefore calls
            // the crop callback with state "1" and a null path list.
            cropper.findViewById(R.id.cancle_view).performClick();
            assertTrue(cropper.isFinishing());
            assertEquals(RectDetectModule.REQUEST_CODE_ImageCropper, shadowOf(cropper).getResultCode());
            assertEquals("1", shadowOf(cropper).getResultIntent().getStringExtra("state"));
            assertNull(shadowOf(cropper).getResultIntent().getStringArrayListExtra("imgPathList"));
        }
    }
}

/*
 * Checks the size of the crop against corners dragged in view pixels. The view is laid out at the
 * bitmap's own size, so view and bitmap pixels are the same.
 */
package com.example.athree_RectDetect.photocropper;

import static com.example.athree_RectDetect.TestImages.drag;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {
    private CropImageView view;
    private final Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);

    @Before
    public void fitImageOneToOne() {
        view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 200, 100);
        view.setImageBitmap(image, 0);
    }

    private String cropSize(boolean straighten) {
        String[] size = new String[1];
        view.crop(bitmap -> size[0] = bitmap.getWidth() + "x" + bitmap.getHeight(), straighten);
        return size[0];
    }

    @Test
    public void cropSizeFollowsTheFrame() {
        assertEquals("200x100", cropSize(true));
        // The centre is about 112 px from every corner, beyond the touch reach, so nothing moves.
        drag(view, 100, 50, 60, 30);
        assertEquals("200x100", cropSize(true));

        drag(view, 5, 5, 20, 10);
        // With the top left at (20,10), the top is 180.3 wide and the bottom 200, giving 190; the
        // left is 92.2 high and the right 100, giving 96.
        assertEquals("190x96", cropSize(true));
        assertEquals("200x100", cropSize(false));

        drag(view, 195, 95, 150, 250);
        // The bottom right goes to (150,100), with y clamped from 250. The width is (180.3+150)/2
        // = 165 and the height is (92.2+111.8)/2 = 102.
        assertEquals("165x102", cropSize(true));
        drag(view, 198, 2, 150, 20);
        drag(view, 2, 98, 50, 80);
        // The bounds run from x 20 to 150 and from y 10 to 100, which gives 130x90.
        assertEquals("130x90", cropSize(false));
    }

    @Test
    public void frameIsKeptPerIndex() {
        drag(view, 0, 0, 20, 10);
        view.setImageBitmap(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888), 1);
        assertEquals("80x60", cropSize(true));
        view.setImageBitmap(image, 0);
        // Index 0 kept its dragged corner while index 1 had its own full frame.
        assertEquals("190x96", cropSize(true));
    }
}

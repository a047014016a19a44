/*
 * Checks flip on a 16-element matrix and checks the order of the passes that GPUImageBlodFilter
 * chains.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GPUImageFiltersTest {

    @Test
    public void flipMirrorsOnlyTheAxesAskedFor() {
        GPUImageMinValueFilter filter = new GPUImageMinValueFilter();
        float[] m = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        // The later calls reuse m and expect its original values, so flip must leave m unchanged.
        // Going by the expected arrays, the first flag negates elements 5 to 8 and the second
        // negates elements 1 to 4. Elements 9 to 16 never change, and with both flags false the
        // result equals m.
        assertArrayEquals(m.clone(), filter.flip(m, false, false), 0f);
        assertArrayEquals(new float[]{-1, -2, -3, -4, -5, -6, -7, -8, 9, 10, 11, 12, 13, 14, 15, 16},
                filter.flip(m, true, true), 0f);
        assertArrayEquals(new float[]{1, 2, 3, 4, -5, -6, -7, -8, 9, 10, 11, 12, 13, 14, 15, 16},
                filter.flip(m, true, false), 0f);
    }

    @Test
    public void blodPassesEndWithTheMinValuePass() {
        List<Class<?>> passes = new ArrayList<>();
        for (GPUImageFilter pass : new GPUImageBlodFilter(100, 100).getFilters()) {
            passes.add(pass.getClass());
        }
        // List equality depends on order, so the min-value pass must come last.
        assertEquals(List.of(GPUImageBrightnessFilter.class, GPUImageLuminanceFilter.class,
                GPUImageContrastFilter.class, GPUImageMinValueFilter.class), passes);
    }
}

/*
 * Lifts brightness by 0.1, contrast to 1.8 and exposure by 0.01, then keeps each pixel's darkest
 * 3x3 neighbour; colour survives, as no grayscale stage runs.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessBlodFilter extends GPUImageFilterGroup {

    public GPUImageBrightnessBlodFilter(int itemWidth, int itemHeight) {
        this.addFilter(new GPUImageBrightnessFilter(0.1f));
        this.addFilter(new GPUImageContrastFilter(1.8f));
        this.addFilter(new GPUImageExposureFilter(0.01f));
        this.addFilter(new GPUImageMinValueFilter(itemWidth, itemHeight));

    }
}

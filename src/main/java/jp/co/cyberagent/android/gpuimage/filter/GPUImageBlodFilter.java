/*
 * Chains four stages in order, each feeding the next: a 0.1 brightness lift, luminance conversion,
 * 1.8 contrast, then a 3x3 darkest-neighbour pass.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBlodFilter extends GPUImageFilterGroup {
    public GPUImageBlodFilter() {
        this.addFilter(new GPUImageBrightnessFilter(0.1f));
        this.addFilter(new GPUImageLuminanceFilter());
        this.addFilter(new GPUImageContrastFilter(1.8f));
        this.addFilter(new GPUImageMinValueFilter());
    }

    /**
     * Same chain, except the item width and height go to the sized constructor of the min-value
     * stage.
     */
    public GPUImageBlodFilter(int itemWidth, int itemHeight) {
        this.addFilter(new GPUImageBrightnessFilter(0.1f));
        this.addFilter(new GPUImageLuminanceFilter());
        this.addFilter(new GPUImageContrastFilter(1.8f));
        this.addFilter(new GPUImageMinValueFilter(itemWidth, itemHeight));

    }
}

/*
 * Converts to grayscale first, then lifts brightness by 0.1 and contrast to 1.8, and keeps each
 * pixel's darkest 3x3 neighbour.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleBlodFilter extends GPUImageFilterGroup {

    public GPUImageGrayscaleBlodFilter(int itemWidth,int itemHeight) {
        this.addFilter(new GPUImageGrayscaleFilter());
        this.addFilter(new GPUImageBrightnessFilter(0.1f));
        this.addFilter(new GPUImageContrastFilter(1.8f));
        this.addFilter(new GPUImageMinValueFilter(itemWidth,itemHeight));
    }
}

/*
 * Applies nine adjustments in the order added, each stage reading the previous stage's output:
 * haze removal, posterize, contrast, saturation, exposure, sharpen, brightness, gamma, then
 * highlight and shadow tuning.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageEnhanceFilter extends GPUImageFilterGroup {
    public GPUImageEnhanceFilter() {
        this.addFilter(new GPUImageHazeFilter(0.078f, 0.078f));
        this.addFilter(new GPUImagePosterizeFilter(90));
        this.addFilter(new GPUImageContrastFilter(1.5f));
        this.addFilter(new GPUImageSaturationFilter(1.2f));
        this.addFilter(new GPUImageExposureFilter(0.02f));
        this.addFilter(new GPUImageSharpenFilter(1.8f));
        this.addFilter(new GPUImageBrightnessFilter(0.4f));
        this.addFilter(new GPUImageGammaFilter(1.04f));
        this.addFilter(new GPUImageHighlightShadowFilter(0.078f, 1.0f));
    }
}

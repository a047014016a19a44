/*
 * Darkens fine detail by replacing each pixel with the lowest-luminance colour among it and its
 * eight neighbours, a 3x3 minimum pass. The vertex shader builds the nine sample coordinates from
 * the quad position and a per-texel step, and the fragment shader compares the samples by luma.
 * Uniform locations are looked up once the program exists, the step is reset whenever the output
 * size changes, and the transform matrix is sent before every draw.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class GPUImageMinValueFilter extends GPUImageFilter {

    /**
     * Starts from sample 0 and folds in the other eight; step returns 1 when the new sample is at
     * least as bright, so mix keeps the current minimum. Example: current luma 0.5 and new luma
     * 0.3 give step 0, so the 0.3 sample wins; ties keep the earlier sample.
     */
    private static final String MIN_VALUE_FILTER_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 texCoord[9];\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "float lum(vec4 value)\n" +
            "{\n" +
            "    return dot(value.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "}\n" +
            "vec4 getValue(vec4 newValue, vec4 originValue)\n" +
            "{\n" +
            "    return mix(newValue, originValue, step(lum(originValue), lum(newValue)));\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 vMin;\n" +
            "    {\n" +
            "        vec4 vTemp;\n" +
            "        vMin = texture2D(inputImageTexture, texCoord[0]);\n" +
            "        vTemp = texture2D(inputImageTexture, texCoord[1]);\n" +
            "        vMin = getValue(vTemp, vMin);\n" +
            "        vTemp = texture2D(inputImageTexture, texCoord[2]);\n" +
            "        vMin = getValue(vTemp, vMin);\n" +
            "        vTemp = texture2D(inputImageTexture, texCoord[3]);\n" +
            "        vMin = getValue(vTemp, vMin);\n" +
            "        vTemp = texture2D(inputImageTexture, texCoord[4]);\n" +
            "        vMin = getValue(vTemp, vMin);\n" +
            "        vTemp = texture2D(inputImageTexture, texCoord[5]);\n" +
            "        vMin = getValue(vTemp, vMin);\n" +
            "        vTemp = texture2D(inputImageTexture, texCoord[6]);\n" +
            "        vMin = getValue(vTemp, vMin);\n" +
            "        vTemp = texture2D(inputImageTexture, texCoord[7]);\n" +
            "        vMin = getValue(vTemp, vMin);\n" +
            "        vTemp = texture2D(inputImageTexture, texCoord[8]);\n" +
            "        vMin = getValue(vTemp, vMin);\n" +
            "    }\n" +
            "    gl_FragColor = vMin;\n" +
            "}";

    /**
     * Texture coordinates come from the clip-space position, not from a texture attribute: (x+1)/2
     * maps -1..1 to 0..1, so (-1,-1) samples (0,0). The nine offsets walk the 3x3 grid row by row
     * from (-x,-y), with index 4 the centre.
     */
    private static final String MIN_VALUE_FILTER_VERTEX_SHADER = "\n" +
            "varying vec2 texCoord[9];\n" +
            "attribute vec4 position;\n" +
            "uniform mat4 vertextMatrix;\n" +
            "uniform vec2 samplerSteps;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = vertextMatrix * position;\n" +
            "    vec2 thisCoord = (position.xy + 1.0) / 2.0;\n" +
            "    texCoord[0] = thisCoord - samplerSteps;\n" +
            "    texCoord[1] = thisCoord + vec2(0, -samplerSteps.y);\n" +
            "    texCoord[2] = thisCoord + vec2(samplerSteps.x, -samplerSteps.y);\n" +
            "    texCoord[3] = thisCoord + vec2(-samplerSteps.x, 0.0);\n" +
            "    texCoord[4] = thisCoord;\n" +
            "    texCoord[5] = thisCoord + vec2(samplerSteps.x, 0.0);\n" +
            "    texCoord[6] = thisCoord + vec2(-samplerSteps.x, samplerSteps.y);\n" +
            "    texCoord[7] = thisCoord + vec2(0.0, samplerSteps.y);\n" +
            "    texCoord[8] = thisCoord + samplerSteps;\n" +
            "}";

    /**
     * Both locations stay -1 until onInitialized; GL ignores uniform writes to location -1.
     */
    private int glSamplerSteps = -1;

    private int glVertexMatrix = -1;
    /**
     * Identity, so positions pass through unchanged when the vertex shader multiplies each vertex
     * by it.
     */
    private final float[] mVertexMatrix = new float[]{
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    public GPUImageMinValueFilter() {
        super(MIN_VALUE_FILTER_VERTEX_SHADER, MIN_VALUE_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageMinValueFilter(int itemWidth,int itemHeight) {
        super(MIN_VALUE_FILTER_VERTEX_SHADER, MIN_VALUE_FILTER_FRAGMENT_SHADER);
        setFloatVec2(-1, new float[]{0.4f / itemWidth, 0.4f / itemHeight});
    }

    @Override
    public void onInitialized() {
        // These lookups need the linked program, and the names must match the vertex shader
        // exactly, including its spelling of vertextMatrix.
        glSamplerSteps = GLES20.glGetUniformLocation(getProgram(), "samplerSteps");
        glVertexMatrix = GLES20.glGetUniformLocation(getProgram(), "vertextMatrix");
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // One texel per axis in texture space, so neighbours sit one pixel apart; a 720x1280
        // output gives steps of about 0.00139 and 0.00078.
        setFloatVec2(glSamplerSteps, new float[]{1.0f / width, 1.0f / height});
    }

    @Override
    protected void onDrawArraysPre() {
        // Sent on every draw, just before the quad is drawn, so the shader's matrix is always set.
        GLES20.glUniformMatrix4fv(glVertexMatrix, 1, false, mVertexMatrix, 0);
    }

    /**
     * Scales the given matrix in place by -1 on the chosen axes and returns the same array, which
     * is untouched when both flags are false. On an identity matrix, a vertical flip sets element
     * 5 to -1.
     */
    public float[] flip(final float[] m, final boolean flipHorizontal, final boolean flipVertical) {
        if (flipHorizontal || flipVertical) {
            Matrix.scaleM(m, 0, flipHorizontal ? -1.0f : 1.0f, flipVertical ? -1.0f : 1.0f, 1.0f);
        }
        return m;
    }
}

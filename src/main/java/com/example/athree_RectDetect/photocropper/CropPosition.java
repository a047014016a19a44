/*
 * Names the four corners of a rectangle, one constant per corner.
 */
package com.example.athree_RectDetect.photocropper;

public enum CropPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}

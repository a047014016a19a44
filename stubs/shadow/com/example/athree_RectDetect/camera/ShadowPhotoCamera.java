package com.example.athree_RectDetect.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Device stand-in for the camera, a Robolectric shadow for the tests and the example: takePicture
 * hands the JPEG callback the bytes of the image file that the system property "photo" names.
 */
@Implements(Camera.class)
public class ShadowPhotoCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        try {
            jpeg.onPictureTaken(Files.readAllBytes(Paths.get(System.getProperty("photo"))), camera);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

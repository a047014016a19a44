/*
 * Checks that FileUtils places its folder at videorecord under the emulated external storage, with
 * a trailing slash. It also checks that deleteFile removes that folder along with a nested
 * subfolder and the files inside.
 */
package com.xxx.xxxlibrary.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void appPathIsUnderExternalStorageAndDeleteFileRemovesATree() throws Exception {
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/videorecord/", FileUtils.getAppPath());
        File folder = new File(FileUtils.getAppPath());
        new File(folder, "clips/old").mkdirs();
        assertTrue(new File(folder, "clips/old/a.mp4").createNewFile());
        assertTrue(new File(folder, "b.mp4").createNewFile());

        // Given only the top folder, deleteFile must clear its contents as well, because
        // File.delete does not remove a folder that still holds entries.
        FileUtils.deleteFile(folder.getPath());
        assertFalse(folder.exists());
    }
}

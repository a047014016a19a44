/*
 * Builds a few empty files under the emulated external storage before each test, then checks what
 * SearchUtils finds there. Type 2 is expected to give the nested WeChat download PDF before the QQ
 * one and to skip the .txt and .doc files, and type 4 to give nothing. Keyword search returns each
 * matching path followed by a newline and is case-sensitive.
 */
package com.fenrebex.uniplugin_search;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchUtilsTest {
    private String root;

    private void file(String path) throws Exception {
        File file = new File(root, path);
        // Makes the parent folders first, since createNewFile fails when they do not exist yet.
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    private List<?> searchByType(int type) {
        List<Object> answer = new ArrayList<>();
        // The list is returned right after the call, so this relies on the callback having run
        // before searchFileByType returns.
        SearchUtils.searchFileByType(type, data -> answer.addAll((List<?>) data));
        return answer;
    }

    @Before
    public void makeFiles() throws Exception {
        root = Environment.getExternalStorageDirectory().getPath();
        file("Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/qq.pdf");
        file("tencent/MicroMsg/Download/sub/inner.pdf");
        file("tencent/MicroMsg/Download/notes.txt");
        file("reports.doc");
    }

    @Test
    public void searchFileByTypeGivesWeChatThenQQMatches() {
        assertEquals(Arrays.asList(root + "/tencent/MicroMsg/Download/sub/inner.pdf",
                root + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/qq.pdf"), searchByType(2));
    }

    @Test
    public void keywordMatchesRootNamesAndUnknownTypeFindsNothing() {
        assertEquals(Arrays.asList(), searchByType(4));
        assertEquals(root + "/reports.doc\n", SearchUtils.searchFileByKeyword("report"));
        assertEquals("", SearchUtils.searchFileByKeyword("Report"));
    }
}

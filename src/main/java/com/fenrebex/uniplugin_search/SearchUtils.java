/*
 * Searches local storage for document files for a JS module. A keyword search scans only the
 * top-level entries of external storage and returns matching paths joined by newlines. A type
 * search walks three fixed download folders recursively and appends matching file paths to one
 * shared list. It then passes that list to the JS callback once.
 */
package com.fenrebex.uniplugin_search;

import android.os.Environment;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchUtils extends WXModule {

    /**
     * 模糊匹配查询文件类，返回含有关键字文件名的路径。
     */
    public static String searchFileByKeyword(String keyword) {
        //获取外部存储器路径
        File root = Environment.getExternalStorageDirectory();
        //获取该路径下的所有子文件和文件夹
        File[] files = root.listFiles();
        // An empty string comes back both when nothing matches and when the root can't be listed,
        // so callers can't tell the two cases apart.
        String result = "";
        //目录不可读时 listFiles 返回 null
        if (files == null) {
            return result;
        }
        // Only direct children are checked, with no recursion, and the match is a case-sensitive
        // substring test on the name alone.
        for (File file1 : files) {
            if (file1.getName().contains(keyword)) {
                // Each hit ends with a newline. For example, entries Download and notes with
                // keyword "load" give "<root>/Download\n".
                result += (file1.getPath() + "\n");
            }
        }
        return result;
    }

    /**
     * 按文件类型查找
     *
     * @apiNote type:
     * 0-word文档
     * 1-excel文档
     * 2-pdf文档
     * 3-txt文档
     */
    @JSMethod(uiThread = false)
    public static void searchFileByType(int type, JSCallback jsCallback) {

        //用于存放该文件类型的路径
        List<String> IMList = new ArrayList<>();

        //微信下载文件路径
        String dir1 = Environment.getExternalStorageDirectory().toString() + "/tencent/MicroMsg/Download";
        //微信下载文件路径（Android/data 下）
        String dir2 = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.mm/MicroMsg/Download";
        //QQ下载文件路径
        String dir3 = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";

        // All three walks append to the same list, so results are grouped by folder in this order,
        // and a folder that does not exist adds nothing.
        searchQQFile(type, IMList, dir1);
        searchQQFile(type, IMList, dir2);
        searchQQFile(type, IMList, dir3);

        /**
         * 返回结果
         */
        jsCallback.invoke(IMList);
    }

    /**
     * 递归获取指定文件夹中的指定后缀文件的路径
     */
    public static void searchQQFile(int type, List<String> IMList, String... filePath) {

        //未传入路径时使用默认的微信下载路径
        if (filePath == null || filePath.length == 0) {
            filePath = new String[1];
            filePath[0] = Environment.getExternalStorageDirectory().toString() + "/tencent/MicroMsg/Download";
        }

        // Only the first path is read, so any extra paths passed in are ignored.
        File file = new File(filePath[0]);

        if (!file.exists()) {
            return;
        } else {
            File[] children = file.listFiles();
            //不是目录或不可读时 listFiles 返回 null
            if (children == null) {
                return;
            }
            for (final File child : children) {
                // Directories recurse; other entries are tested against the suffixes for the given
                // type, and a type outside 0 to 3 adds nothing.
                if (child.isDirectory()) {
                    // The same list and type are passed down, so files at any depth are appended
                    // in traversal order.
                    searchQQFile(type, IMList, child.getPath());
                } else {
                    //按类型特征查询
                    switch (type) {
                        //Word文档
                        case 0:
                            if (child.getName().endsWith(".doc") || child.getName().contains(".docx")) {
                                IMList.add(child.getPath());
                            }
                            break;
                        //Excel文档
                        case 1:
                            // Suffix checks are case-sensitive, so report.XLSX is not matched.
                            if (child.getName().endsWith(".xlsx") || child.getName().endsWith(".xls") || child.getName().endsWith(".csv")) {
                                IMList.add(child.getPath());
                            }
                            break;
                        //pdf文档
                        case 2:
                            if (child.getName().endsWith(".pdf")) {
                                IMList.add(child.getPath());
                            }
                            break;
                        //txt文档
                        case 3:
                            if (child.getName().endsWith(".txt")) {
                                IMList.add(child.getPath());
                            }
                            break;
                    }
                }
            }
        }
    }


    /**
     * 根据路径返回文件对象
     */
    public static File searchPath(String path) {
        // No existence check is made; the File simply wraps the given path.
        return new File(path);
    }
}

/*
 * Builds the app's folder path on external storage and deletes a file or a whole directory tree.
 */
package com.xxx.xxxlibrary.videorecord;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static final String NAME = "videorecord";

    /**
     * Read once, when the class loads.
     */
    private static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();


    /**
     * 获取 app 根目录
     */
    public static String getAppPath(){
        // Ends with a separator, so callers can append a file name directly.
        return SD_PATH + File.separator + NAME + File.separator;
    }

    /**
     * 删除 directory 文件
     */
    public static void deleteFile( String directory){
        File file = new File(directory);
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }else{
                // Returns null on an I/O error, in which case only the final delete is tried.
                String[] children = file.list();
                if (children != null) {
                    for (String s : children){
                        deleteFile(directory + File.separator + s);
                    }
                }
                // The directory is removed last because a non-empty directory cannot be deleted.
                file.delete();
            }
        }
    }

}

package com.galvovex.zhanjiang.common;

import com.galvovex.zhanjiang.ReaderApplication;

import java.io.File;

/**
 * Where the other version keeps the documents it downloads.
 */
public class FileUtils {

    /** The folder for downloaded column and article documents, made when missing. */
    public static String getStorePlace() {
        // Throws if the application context is not yet set.
        File dir = new File(ReaderApplication.applicationContext.getFilesDir(), "docs");
        // The result of mkdirs is ignored; it is false also when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

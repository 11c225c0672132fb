/*
 * Copies an image file into a cache directory, deletes directory trees recursively, and appends
 * timestamped text to a file, creating missing directories along the way. The copy and write
 * methods catch I/O failures and print or drop them rather than throw, so callers get no signal
 * when a copy or write fails.
 */
package com.galnemex.hunda.util;

import com.galnemex.hunda.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    public static void saveImageToImageCache(String imagePath) {
        saveImageToFile(imagePath, Constant.APP_IMAGE_CACHE_ROOT_PATH);
    }

    public static void saveImageToFile(String imagePath, String dirPath) {
        byte[] b;
        FileOutputStream out = null;
        FileInputStream in = null;
        try {
            File file = new File(imagePath);
            // A missing source is skipped silently before any stream is opened.
            if (!file.exists()) {
                return;
            }

            in = new FileInputStream(file);
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The copy keeps the source's file name and overwrites any file of that name already
            // in dirPath.
            out = new FileOutputStream(new File(dirPath + "/" + file.getName()));

            b = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((len = in.read(b)) > 0) {
                out.write(b, 0, len);
            }

            out.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException io) {
        } finally {
            // Runs on success and failure alike; an IOException from the copy is dropped without
            // output, but both streams are still closed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deleteImageTmpDir() {
        deleteDir(Constant.APP_IMAGE_TMP_CACHE_ROOT_PATH);
    }

    public static void deleteDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        // Children go first, depth first, because a directory can only be deleted once empty; a
        // plain file skips this and is deleted directly.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (String s : children) {
                File tempFile = new File(dirPath + "/" + s);
                if (tempFile.isDirectory()) {
                    deleteDir(tempFile.getAbsolutePath());
                } else {
                    tempFile.delete();
                }
            }
        }
        file.delete();
    }

    public static void saveStringToFile(String dirPath,String fileName, String message) {
        createDir(dirPath);
        File log = new File(dirPath, fileName);
        OutputStreamWriter writer = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Opens in append mode so each call adds to the end; no line separator is written, so
            // successive messages run together on one line.
            writer = new OutputStreamWriter(new FileOutputStream(log, true), "UTF-8");
            writer.append("时间【" + sdf.format(new Date(System.currentTimeMillis())) + "】" + "内容：" + message);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            // On failure the writer, if it was opened, is flushed and closed here; the exception
            // itself is not reported.
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建文件夹
     * @param dirPath
     */
    public static void createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

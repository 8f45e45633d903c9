/*
 * Keeps one text value in a file at the root of external storage, named after the app's package,
 * with separate static calls to write, read and delete it. Each call first checks that storage is
 * mounted and otherwise skips the file. I/O errors are caught and printed rather than thrown, so a
 * missing or unreadable file shows up only in the log or as a null read.
 */
package com.beldaza.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;

/**
 * @类名 : ExternalFileStorage
 * @描述 : 对内容进行sdcard的保存
 */
public class ExternalFileStorage implements Serializable {

    /**
     * 将内容写入sdcard根目录下的 包名_LYGameFile.bin 文件
     *
     * @param context
     * @param inString 要写入的内容
     */
    public static void writeToSdCard(Context context, String inString) {
        Log.d("u", inString);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 如果sd卡插入

            // The same path is rebuilt in all three methods, so a change to the file name here
            // must also be made in readFromSdCard and deleteFromSdCard.
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "_LYGameFile.bin";
            Log.d("sdp", path);

            // 创建文件
            File file = new File(path);
            // A non-appending stream truncates the file, so each write replaces the previous
            // content; getBytes uses the platform default charset, which the reader also uses.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(inString.getBytes());
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.d("======", "FileNotFoundException");
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("======", "IOException");
            }
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
            Log.d("======", "SD卡为只读");

        } else {
            Log.d("======", "是不是没有SD卡？");
        }
    }


    /**
     * 从sdcard上读取内容
     *
     * @param context
     * @return 文件内容，读取失败时为 null
     */
    public static String readFromSdCard(Context context) {
        // Stays null when storage is not mounted or any step throws, so callers must tell null (no
        // value) apart from an empty string (empty file).
        String values = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                File sdcarDir = Environment.getExternalStorageDirectory();// 获取sdcard目录
                FileInputStream in = new FileInputStream(sdcarDir.getPath()
                        + "/" + context.getPackageName() + "_LYGameFile.bin");// 新建流
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in));// 读取流
                StringBuilder sb = new StringBuilder("");
                String line = null;
                // readLine drops line terminators, so a stored "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                values = sb.toString();
                Log.d("r", values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;

    }


    /**
     * 删除sdcard上的文件
     *
     * @param context
     */
    public static void deleteFromSdCard(Context context) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {

                String path = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "_LYGameFile.bin";

                Log.d("path", path);
                File file = new File(path);
                boolean d = false;
                // A missing file is not an error: d stays false and only the log shows it.
                if (file.exists()) {
                    d = file.delete();
                }
                Log.d("d", d + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

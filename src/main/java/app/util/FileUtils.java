/*
 * Copies one file byte for byte through a 1444-byte buffer and does nothing when the source is
 * missing. Failures are printed, not thrown, so callers get no signal that the copy failed.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件操作工具类
 */
public class FileUtils {

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath)  {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {    //文件存在时
                // try-with-resources closes both streams, even when a read or write fails.
                try (InputStream inStream = new FileInputStream(oldPath);    //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;    //字节数 文件大小
                        System.out.println(bytesum);
                        // Only byteread bytes are written, so a final partial buffer leaves no
                        // stale bytes.
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }
}

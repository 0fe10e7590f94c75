/*
 * Static helpers for the ad cache's file work: UTF-8 text reads and writes, recursive copy, folder
 * size and delete, and size formatting. saveFile(String) wraps the text in a stream for
 * saveFile(InputStream), which first runs checkFile to recreate an empty target. copy recurses
 * through directories and calls copyFile for each file. Most methods report failure by returning
 * false and printing the stack trace rather than throwing.
 */
package com.ixraren.launcher.adcache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtils {
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单为GB的double值


    /**
     * Also returns true when the path already exists as a plain file.
     */
    public static boolean createFolder(String folder) {
        File file = new File(folder);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    public static String readFile(File file) throws IOException {
        // The stream opened here is closed by readStream when its reader is closed.
        return readStream(new FileInputStream(file));
    }

    /**
     * Reads the whole stream as UTF-8 text in 1024-char chunks. Closing the reader also closes the
     * stream, and read errors are printed and then rethrown.
     */
    public static String readStream(InputStream is) throws IOException {
        InputStreamReader isr = null;
        StringWriter sw = new StringWriter();
        try {
            isr = new InputStreamReader(is, "UTF-8");
            char[] buffer = new char[1024];

            int reader = 0;
            while (-1 != (reader = isr.read(buffer))) {
                sw.write(buffer, 0, reader);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (isr != null) {
                isr.close();
            }
            sw.close();
        }
        return sw.toString();
    }

    public static boolean saveFile(String content, File file) {
        try {
            // Null content throws a NullPointerException from getBytes, which is not caught here.
            return saveFile(new ByteArrayInputStream(content.getBytes("UTF-8")), file);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when the target was recreated and all the text was copied. The target is
     * emptied before reading, so a failed read leaves a partial or empty file. The input is
     * decoded and re-encoded as UTF-8, so it must be UTF-8 text.
     */
    public static boolean saveFile(InputStream is, File file) {
        boolean result = false;

        if (checkFile(file)) {
            InputStreamReader isr = null;
            OutputStreamWriter osw = null;

            try {
                isr = new InputStreamReader(is, "UTF-8");
                osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");

                char[] buffer = new char[1024];

                int reader = 0;
                while (-1 != (reader = isr.read(buffer))) {
                    osw.write(buffer, 0, reader);
                }
                osw.flush();
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (osw != null) {
                    try {
                        osw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return result;
    }

    /**
     * Directories are copied recursively and stop at the first failure, leaving already copied
     * files in place. A missing source, or a directory source whose destination is an existing
     * file, returns false. An empty source directory returns true without creating the
     * destination.
     */
    public static boolean copy(String srcUrl, String destUrl) {
        boolean copyOk = false;
        File srcFile = new File(srcUrl);

        if (srcFile.exists()) {
            File destFile = new File(destUrl);

            if (srcFile.isDirectory()) {
                if (destFile.exists() && !destFile.isDirectory()) {
                    return copyOk;
                } else {
                    File[] fileList = srcFile.listFiles();
                    // listFiles returns null on an I/O error, and that is treated as a failure.
                    if (fileList == null) {
                        return copyOk;
                    }
                    for (File file : fileList) {
                        if (!copy(file.getAbsolutePath(), destUrl + File.separator + file.getName())) {
                            return copyOk;
                        }
                    }
                    copyOk = true;
                }
            } else {
                File destFileDir = destFile.getParentFile();
                // 判断目标存放文件夹是否存在
                if (destFileDir == null || destFileDir.exists() || destFileDir.mkdirs()) {
                    copyOk = copyFile(srcFile, destFile);
                }
            }
        }

        return copyOk;
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /**
     * Creates any missing parent directories, deletes an existing file and creates a new empty
     * one; returns false if any step fails.
     */
    private static boolean checkFile(File file) {
        boolean result = false;

        File parentFile = file.getParentFile();
        if (parentFile == null || (parentFile.exists() || parentFile.mkdirs())) {

            if (!file.exists() || file.delete()) {
                try {
                    result = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    private static boolean copyFile(File srcFile, File destFile) {
        FileInputStream in = null;
        FileOutputStream out = null;

        boolean copyDone = false;
        try {
            in = new FileInputStream(srcFile);
            // Creates destFile, or truncates it if it already exists, before any bytes are copied.
            out = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];

            int byteread;
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            out.flush();
            copyDone = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return copyDone;
    }


    //取得文件夹大小
    public static long folderSize(File directory) {
        long length = 0;
        if (directory == null) {
            return length;
        }
        try {
            for (File file : directory.listFiles()) {
                if (file.isFile())
                    length += file.length();
                else
                    length += folderSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    //根据参数返回不同单位的文件大小
    public static double formetFileSize(long fileS, int sizeType) {
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
        }
        return fileSizeLong;
    }

    /**
     * Deletes children before their directory, because File.delete only removes empty directories.
     * A path that is neither a file nor a directory, such as a missing one, is ignored.
     */
    public static void recursionDeleteFile(File file) {
        try {
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                if (childFile == null || childFile.length == 0) {
                    file.delete();
                    return;
                }
                for (File f : childFile) {
                    recursionDeleteFile(f);
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

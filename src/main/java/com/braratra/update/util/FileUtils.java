/*
 * File-system helpers for copying streams and files, recursive deletion and clearing, existence
 * checks, directory creation and read/write/execute permission changes. Every copy overload ends
 * in copyFile(InputStream, OutputStream, boolean, boolean), which does the buffered transfer and
 * closes streams per its flags, and copy failures surface as unchecked RuntimeException. Deletion
 * and permission helpers ignore the boolean results of File operations, so callers get no failure
 * signal from them.
 */
package com.braratra.update.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 清空路径
     *
     * @param path 文件路径
     */
    public static void cleanDirectory(String path) {
        cleanDirectory(new File(path));
    }

    /**
     * 清空目录
     *
     * @param directory 文件夹
     */
    public static void cleanDirectory(File directory) {
        // Deletes each child but keeps the directory itself; a missing path or a plain file is
        // left untouched, and a null from listFiles ends quietly.
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File temp : files) {
                delete(temp);
            }
        }
    }

    /**
     * 拷贝文件
     */
    public static void copyFile(File src, File out) {
        InputStream inputStream = null;
        try {
            // A missing source throws here, before any output file is created.
            inputStream = new FileInputStream(src);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        // The stream opened here is closed by the callee, and the output file is overwritten.
        copyFile(inputStream, out, true);
    }

    /**
     * 拷贝文件
     */
    public static void copyFile(String srcPath, String outPath) {
        copyFile(new File(srcPath), new File(outPath));
    }

    /**
     * 将src文件复制到out
     *
     * @param in       src
     * @param out      out
     * @param autoFlag 是否自动关闭输入流
     */
    public static void copyFile(InputStream in, File out, boolean autoFlag) {
        // Parent folders come first so createNewFile and FileOutputStream do not fail on a missing
        // directory.
        makeDirectory(out.getParentFile());// 先创建父目录
        if (!out.exists()) {
            try {
                out.createNewFile();
            } catch (IOException e) {
                // Each failure path closes the input per autoFlag before rethrowing, so the input
                // follows the same close rule as a finished copy.
                closeInput(in, autoFlag);
                throw new RuntimeException(e);
            }
        }
        FileOutputStream outputStream = null;
        try {
            // Opening truncates any existing content; the output is always closed after the copy
            // because the fourth argument is true.
            outputStream = new FileOutputStream(out);
        } catch (FileNotFoundException e) {
            closeInput(in, autoFlag);
            throw new RuntimeException(e);
        }
        copyFile(in, outputStream, autoFlag, true);
    }

    /**
     * Closes in when autoFlag is set, also when out cannot be written. A failed close is ignored.
     */
    private static void closeInput(InputStream in, boolean autoFlag) {
        if (autoFlag) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * One flag decides closing for both streams.
     */
    public static void copyFile(InputStream in, OutputStream out, boolean autoFlagClose) {
        copyFile(in, out, autoFlagClose, autoFlagClose);
    }

    /**
     * 将src文件复制到out
     *
     * @param in            src
     * @param out           out
     * @param inAutoClose   是否自动关闭输入流
     * @param outAutoFlagOn 是否自动关闭输出流
     */
    public static void copyFile(InputStream in, OutputStream out, boolean inAutoClose, boolean outAutoFlagOn) {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Copies in 8 KiB chunks until read returns -1; flush pushes the buffered tail into
            // out even when out is left open.
            byte[] cache = new byte[8192];
            bufferedInputStream = new BufferedInputStream(in);
            bufferedOutputStream = new BufferedOutputStream(out);
            int len;
            while ((len = bufferedInputStream.read(cache)) > 0) {
                bufferedOutputStream.write(cache, 0, len);
            }
            bufferedOutputStream.flush();
        } catch (IOException e) {
            // Read or write errors are rethrown unchecked; the finally block still closes streams
            // per the flags.
            throw new RuntimeException(e);
        } finally {
            // Closing a buffered wrapper also closes the stream it wraps; close errors are
            // dropped.
            if (inAutoClose && bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outAutoFlagOn && bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 是否存在指定目录
     */
    public static boolean existDirectory(String directory) {
        if (TextUtils.isEmpty(directory)) {
            return false;
        }
        File file = new File(directory);
        // An empty path or anything that is not an existing directory gives false.
        return file.isDirectory() && file.exists();
    }

    /**
     * 是否存在指定文件
     */
    public static boolean existFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.exists();
    }

    /**
     * 文件是否存在同时文件大小不能为空
     *
     * @param path 文件路径
     */
    public static boolean isNotEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // True only for an existing regular file with at least one byte.
        return file.isFile() && file.exists() && file.length() != 0;
    }

    /**
     * 根据路径删除指定的文件目录
     * 无论存在与否
     */
    public static void delete(String path) {
        delete(new File(path));
    }

    /**
     * 删除指定的文件或目录
     */
    public static void delete(File file) {
        // Recurses depth-first: children go before their directory because File.delete removes
        // only empty directories. A missing path does nothing.
        if (file.isFile()) {
            file.delete(); // 删除文件
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete(); // 删除空目录
            } else {
                for (File temp : files) {
                    delete(temp);
                }
                file.delete(); // 删除空目录
            }
        }
    }

    /**
     * 创建文件夹
     */
    public static void makeDirectory(String path) {
        makeDirectory(new File(path));
    }

    /**
     * 创建文件夹
     */
    public static void makeDirectory(File file) {
        // A null parent, as for a bare name with no folder part, is skipped.
        if (file == null) {
            return;
        }
        // mkdirs also creates every missing ancestor; an existing path, even a file, is left as it
        // is.
        if (!file.exists()) {
            // create dir
            file.mkdirs();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return 存在返回true, 不存在返回false
     */
    public static boolean exist(File file) {
        if (file == null) {
            return false;
        } else {
            return file.exists();
        }
    }

    /**
     * 创建文件
     *
     * @return 成功true, 失败false
     */
    public static boolean createFile(String path) {
        return createFile(new File(path));
    }

    /**
     * 创建文件
     *
     * @return 成功true, 失败false
     */
    public static boolean createFile(File file) {
        // A null file and any existing path, even a directory, count as success; false only when
        // createNewFile returns false or throws.
        if (file != null && !file.exists()) {
            makeDirectory(file.getParentFile()); // 先创建父目录
            try {
                return file.createNewFile();
            } catch (IOException ignore) {
            }
            return false;
        }
        return true;
    }

    /**
     * 将src文件复制到out
     *
     * @param in       src
     * @param out      out
     * @param autoFlag 是否自动关闭输出流
     */
    public static void copyFile(File in, FileOutputStream out, boolean autoFlag) {
        InputStream inputStream = null;
        try {
            // The input stream opened here is always closed; autoFlag controls only the output.
            inputStream = new FileInputStream(in);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        copyFile(inputStream, out, true, autoFlag);
    }

    /**
     * 移动文件到指定位置
     */
    public static void moveFile(File src, File dst) {
        // renameTo can fail, for example across file systems; the fallback copies then deletes
        // src, and if the copy throws, src is kept.
        if (!src.renameTo(dst)) { // 改名失败则复制后删除源文件
            copyFile(src, dst);
            delete(src);
        }
    }

    /**
     * 设置目录为可读可写可执行
     */
    public static void makeDirectoryPublic(File path) {
        if (path == null || !path.exists()) {
            return;
        }
        // The false ownerOnly flags grant read and traverse to all users, while write stays with
        // the owner.
        path.setReadable(true, false); // 所有人可读
        path.setExecutable(true, false); // 所有人可执行
        path.setWritable(true, true); // 仅所有者可写
    }

    /**
     * 为文件及其下属目录设置为可读可写可执行
     */
    public static void makeDirectoryTreePublic(File path, boolean allowExecute) {
        if (path == null || !path.exists()) {
            return;
        }
        makeDirectoryPublic(path); // 调用基本方法设置读写
        File[] files = path.listFiles();
        // Directories always get read and execute for everyone; regular files get execute only
        // when allowExecute is set. A null listFiles result stops the walk at this level.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                makeDirectoryTreePublic(file, allowExecute); // 递归设置
            } else {
                makeFilePublic(file, allowExecute);
            }
        }
    }

    /**
     * 设置文件为可读可写
     * 不设置执行权限
     */
    public static void makeFilePublic(File file) {
        makeFilePublic(file, false);
    }

    /**
     * 设置文件为可读可写
     * 可执行
     */
    public static void makeFilePublic(File file, boolean allowExecute) {
        if (file == null || !file.exists()) {
            return; // 不存在的文件
        }
        // 设置读写
        file.setReadable(true, false); // 所有人可读
        file.setWritable(true, true); // 仅所有者可写

        // 设置执行权限
        if (allowExecute) {
            file.setExecutable(true, false); // 所有人可执行
        }
    }

    /**
     * 设置 apk 文件及其父目录、lib 目录可被系统访问
     */
    public static void prepareWebViewArtifactsForSystemAccess(
            File apkFile,
            File nativeLibDir
    ) {
        // The APK's folder gets read and execute for all users so the file can be reached, and the
        // APK is readable but not executable; the native library tree is made executable, and a
        // null or missing dir is skipped there.
        if (apkFile != null) {
            makeDirectoryPublic(apkFile.getParentFile());
            makeFilePublic(apkFile, false);
        }
        // 设置 lib 目录和其下所有 so 文件可执行
        makeDirectoryTreePublic(nativeLibDir, true);
    }
}

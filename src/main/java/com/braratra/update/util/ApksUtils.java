/*
 * Unpacks every native library (.so) under lib/ in an APK into outLibPath, laid out as
 * cpu/fileName. Entries are first filtered into a list, then each is streamed to disk through
 * FileUtils.copyFile, and the zip is closed in the finally block once it was opened.
 */
package com.braratra.update.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApksUtils {
    /**
     * 将指定的apk包中所有的so文件按 cpu/文件名 的结构保存到指定的路径
     */
    public static void extractNativeLibrary(String apkPath, String outLibPath) {
        ZipFile zipFile = null;
        try {
            if (TextUtils.isEmpty(apkPath)) {
                // Empty arguments throw before the zip is opened, and the catch below handles only
                // IOException, so nothing is cleaned for them.
                throw new NullPointerException("apkPath is empty");
            }
            if (TextUtils.isEmpty(outLibPath)) {
                throw new NullPointerException("apkPath is empty");
            }
            zipFile = new ZipFile(new File(apkPath));
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            ArrayList<ZipEntry> matchEntries = new ArrayList<>();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String zipEntryName = zipEntry.getName();
                if (zipEntryName.contains("../") || zipEntry.isDirectory()) {
                    // 过滤非法文件和目录
                    continue;
                }
                // Keeps only .so entries under lib/, so each has a cpu folder.
                if (!zipEntryName.startsWith("lib/") || !zipEntryName.endsWith(".so")) {
                    // 只需要提取lib文件 过滤掉其他资源文件
                    continue;
                }
                // All entries are listed and filtered before anything is written, so the output
                // folder sees only lib/ .so files.
                matchEntries.add(zipEntry);
            }
            for (ZipEntry zipEntry : matchEntries) {
                String zipEntryName = zipEntry.getName();
                // For "lib/arm64-v8a/libfoo.so" the pieces are lib, arm64-v8a, libfoo.so, so the
                // file lands at outLibPath/arm64-v8a/libfoo.so; deeper paths keep only the second
                // and last segments.
                String[] entryNamePieces = zipEntryName.split("/");
                String fileName = entryNamePieces[entryNamePieces.length - 1];
                String cpu = entryNamePieces[1];
                File outLibFile = new File(outLibPath, cpu + "/" + fileName);
                // copyFile closes the entry stream, creates the cpu folder and overwrites an
                // existing file.
                FileUtils.copyFile(zipFile.getInputStream(zipEntry), outLibFile, true);
            }
        } catch (IOException e) {
            // 清空已经解压的文件
            FileUtils.cleanDirectory(outLibPath);
            // Reached only for IOException from the ZipFile calls, after everything under
            // outLibPath has been deleted, not just this run's files; copy errors come from
            // FileUtils as RuntimeException and skip this cleanup.
            throw new RuntimeException(e);
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}

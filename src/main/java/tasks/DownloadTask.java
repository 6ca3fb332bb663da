/*
 * Runnable that, for kind 10, deletes each of the given files, counts how many deletions succeeded
 * and logs that count with the folder's name; any other kind does nothing.
 */
package tasks;

import android.content.Context;

import java.io.File;

import logging.AppLog;

/**
 * Background work on files found at start, by kind: 10 = delete leftover partial downloads.
 */
public class DownloadTask implements Runnable {
    private final File[] files;
    private final File dir;
    private final Context context;
    private final int kind;

    public DownloadTask(File[] files, File dir, Context context, int kind) {
        this.files = files;
        this.dir = dir;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                int deleted = 0;
                // files must be non-null; a file that is already gone or cannot be deleted is
                // skipped without an error, so three files with one locked log 2.
                for (File file : files) {
                    if (file.delete()) {
                        deleted++;
                    }
                }
                AppLog.info("DownloadTask", "已清理 " + dir.getName() + " 中的未完成下载文件: " + deleted);
                break;
            }
            default:
                break;
        }
    }
}

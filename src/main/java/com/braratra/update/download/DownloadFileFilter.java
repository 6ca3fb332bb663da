package com.braratra.update.download;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks files in a folder by kind: 1 = partial download files (*.tmp).
 */
public class DownloadFileFilter implements FileFilter {
    private final int kind;

    public DownloadFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        switch (kind) {
            case 1:
                return file.isFile() && file.getName().endsWith(".tmp");
            default:
                return false;
        }
    }
}

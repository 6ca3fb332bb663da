package com.braratra.update.download;

/**
 * Progress of a WebView package download.
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(int progress, String message);

    void onSuccess();

    void onError(String error);
}

/*
 * download() starts a worker thread that runs pull(). pull() GETs the tag's manifest and takes the
 * first layer's digest and size. It streams that blob into a .tmp file while hashing it, compares
 * the SHA-256 with the digest, and only then renames the file to webview_<tag>.apk. open() answers
 * a registry 401 Bearer challenge through fetchToken and keeps the token in a one-slot array, so
 * the blob request reuses the token won for the manifest. Any exception on the thread deletes the
 * partial file and reaches onError with the exception's message. All files live in
 * filesDir/webview_upgrade.
 */
package com.braratra.update.download;

import android.content.Context;
import android.util.Log;

import com.braratra.update.config.WebViewConfig;
import com.braratra.update.util.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls a WebView package anonymously from an OCI registry (distribution API): the manifest of a
 * tag, then its first layer's blob, checked against the layer's sha256 digest.
 */
public class OciWebViewDownloader {
    private static final String TAG = "OciWebViewDownloader";
    /**
     * Lists both the OCI and the Docker v2 manifest media types so the registry may answer with
     * either; both formats carry a layers array whose entries have digest and size.
     */
    private static final String MANIFEST_TYPES =
            "application/vnd.oci.image.manifest.v1+json, application/vnd.docker.distribution.manifest.v2+json";
    private static final Pattern CHALLENGE_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final Context context;

    public OciWebViewDownloader(Context context) {
        // The application context is kept instead of the caller's context, so a downloader created
        // from an Activity does not hold that Activity.
        this.context = context.getApplicationContext();
    }

    public File getApkFile(String tag) {
        return new File(getDir(), "webview_" + tag + ".apk");
    }

    /**
     * Checks only the final name, which pull() creates only after the digest matched; a leftover
     * .tmp file does not count as downloaded.
     */
    public boolean isDownloaded(String tag) {
        return getApkFile(tag).isFile();
    }

    /**
     * Removes both the finished apk and any partial file for the tag.
     */
    public void delete(String tag) {
        FileUtils.delete(getApkFile(tag));
        clearIncomplete(tag);
    }

    public void clearIncomplete(String tag) {
        FileUtils.delete(getTempFile(tag));
    }

    /** Downloads on a worker thread; every callback arrives there. */
    public void download(String tag, DownloadCallback callback) {
        // Each call starts its own thread and returns at once.
        new Thread(() -> {
            try {
                pull(tag, callback);
            } catch (Exception e) {
                Log.e(TAG, "OCI 下载失败: " + tag, e);
                // Only the temp file is removed, so an apk from an earlier successful pull of this
                // tag stays.
                clearIncomplete(tag);
                callback.onError(e.getMessage());
            }
        }, "webview-oci-download").start();
    }

    private File getDir() {
        return new File(context.getFilesDir(), "webview_upgrade");
    }

    private File getTempFile(String tag) {
        return new File(getDir(), "webview_" + tag + ".apk.tmp");
    }

    private void pull(String tag, DownloadCallback callback) throws Exception {
        callback.onStart();
        String base = WebViewConfig.getRegistryUrl() + "/v2/" + WebViewConfig.REPOSITORY;
        // One-slot holder: open() stores the token obtained from the first 401 here, and the blob
        // request below sends it without another challenge.
        String[] token = new String[1];

        JsonObject manifest;
        try (InputStream in = open(base + "/manifests/" + tag, MANIFEST_TYPES, token).getInputStream()) {
            manifest = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Only the first layer is read; a manifest without a layers array, or with an empty one,
        // throws here and ends in onError.
        JsonObject layer = manifest.getAsJsonArray("layers").get(0).getAsJsonObject();
        String digest = layer.get("digest").getAsString();
        // -1 when the manifest gives no size, which keeps every progress report at 0.
        long size = layer.has("size") ? layer.get("size").getAsLong() : -1;

        File tempFile = getTempFile(tag);
        FileUtils.makeDirectory(tempFile.getParentFile());
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        HttpURLConnection blob = open(base + "/blobs/" + digest, "*/*", token);
        try (InputStream in = blob.getInputStream(); OutputStream out = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                // The same bytes are hashed as are written, so the digest covers exactly the saved
                // file.
                sha256.update(buffer, 0, read);
                done += read;
                // The blob takes 0-90 %; WebViewDownloader reports the steps after it.
                int progress = size > 0 ? (int) (done * 90 / size) : 0;
                // Reports only when the whole percent changes, e.g. a 90,000,000-byte blob after
                // 1,000,000 bytes gives 1,000,000 * 90 / 90,000,000 = 1, so there are at most 91
                // calls for 0 to 90; done is a long, so done * 90 does not overflow.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    callback.onProgress(progress, "下载中 " + progress + "%");
                }
            }
        }
        // Builds "sha256:" plus 64 lowercase hex digits and compares it as an exact string with
        // the manifest's digest.
        String actual = "sha256:" + hex(sha256.digest());
        if (!actual.equals(digest)) {
            throw new IOException("摘要校验失败，期望=" + digest + "，实际=" + actual);
        }
        File apkFile = getApkFile(tag);
        // An older apk of the same tag is deleted first, so renameTo does not meet an existing
        // target.
        FileUtils.delete(apkFile);
        if (!tempFile.renameTo(apkFile)) {
            throw new IOException("无法保存 " + apkFile.getName());
        }
        callback.onSuccess();
    }

    /**
     * GETs url; a 401 with a Bearer challenge fetches an anonymous token from the challenge's realm
     * and retries once with it.
     */
    private HttpURLConnection open(String url, String accept, String[] token) throws IOException {
        HttpURLConnection connection = connect(url, accept, token[0]);
        // The retry happens at most once: a 401 while a token is already held falls through to the
        // status check below.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED && token[0] == null) {
            String challenge = connection.getHeaderField("WWW-Authenticate");
            // The first connection is closed before the second request is made with the token.
            connection.disconnect();
            token[0] = fetchToken(challenge);
            connection = connect(url, accept, token[0]);
        }
        // Any status other than 200 fails, e.g. an unknown tag answered with 404 gives IOException
        // "HTTP 404: " plus the URL.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            int code = connection.getResponseCode();
            connection.disconnect();
            throw new IOException("HTTP " + code + ": " + url);
        }
        return connection;
    }

    private static HttpURLConnection connect(String url, String accept, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Waits up to 15 s to connect and up to 30 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Accept", accept);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        return connection;
    }

    private static String fetchToken(String challenge) throws IOException {
        // The prefix test ignores case, so "bearer realm=..." is accepted, while Basic or a
        // missing header throws.
        if (challenge == null || !challenge.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw new IOException("不支持的认证方式: " + challenge);
        }
        Map<String, String> params = new HashMap<>();
        Matcher matcher = CHALLENGE_PARAM.matcher(challenge);
        while (matcher.find()) {
            params.put(matcher.group(1), matcher.group(2));
        }
        String realm = params.get("realm");
        if (realm == null) {
            throw new IOException("认证缺少 realm: " + challenge);
        }
        StringBuilder url = new StringBuilder(realm);
        char separator = realm.contains("?") ? '&' : '?';
        for (String key : new String[]{"service", "scope"}) {
            if (params.containsKey(key)) {
                url.append(separator).append(key).append('=')
                        .append(URLEncoder.encode(params.get(key), "UTF-8"));
                separator = '&';
            }
        }
        // The token request carries no Authorization header; an error status makes getInputStream
        // throw an IOException.
        HttpURLConnection connection = connect(url.toString(), "application/json", null);
        try (InputStream in = connection.getInputStream()) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // "token" is preferred, and "access_token" is read only when "token" is absent.
            String token = body.has("token") ? body.get("token").getAsString()
                    : body.has("access_token") ? body.get("access_token").getAsString() : null;
            if (token == null) {
                throw new IOException("认证服务未返回 token");
            }
            return token;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // For a byte argument %02x prints two digits even when the byte is negative, e.g.
            // (byte) -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

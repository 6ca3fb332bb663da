/*
 * Implements BrowserRemoteHost on top of LiveActivity, giving the remote-control parts access to
 * its views, web navigation and overlay state. Script and navigation calls are posted with
 * runOnUiThread so that they can be called from any thread. View getters, key dispatch and
 * getPageInfo read activity fields directly. getPageInfo works out the URL and title shown to
 * clients from the last loaded URL and the remote page fields. recordRemotePageRequest updates
 * those fields.
 */
package tv.galsato.x5.remote.browser;

import common.TextCodec;

import web.WebViewWrapper;

import logging.AppLog;

import android.view.KeyEvent;
import android.view.View;

import java.net.URI;

import tv.galsato.x5.LiveActivity;

public final class UtaoWebViewRemoteHost implements BrowserRemoteHost {
    private final LiveActivity activity;

    public UtaoWebViewRemoteHost(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getRootView() {
        // Null until the activity's binding exists.
        return activity.binding == null ? null : activity.binding.getRoot();
    }

    @Override
    public boolean canGoBack() {
        WebViewWrapper webView = activity.webView;
        return webView != null && webView.canGoBack();
    }

    @Override
    public View getPrimaryInputTarget() {
        return activity.webView == null ? null : activity.webView.getView();
    }

    @Override
    public View getNativeOverlayTarget() {
        // The overlay is returned only while it is visible; otherwise null.
        return activity.nativeOverlayView != null && activity.nativeOverlayView.getVisibility() == View.VISIBLE ? activity.nativeOverlayView : null;
    }

    @Override
    public boolean dispatchRemoteKey(KeyEvent keyEvent) {
        // Runs on the calling thread, not posted to the UI thread.
        return activity.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean isOverlayShowing() {
        return activity.isMenuShowing() || (activity.exitMenuHelper != null && activity.exitMenuHelper.isShowing());
    }

    @Override
    public void evaluateJavascript(String script) {
        activity.runOnUiThread(() -> activity.evaluateJavascript(script));
    }

    @Override
    public void loadUrlAndRunScript(String url, String script) {
        activity.runOnUiThread(() -> activity.loadUrlAndRunScript(url, script));
    }

    @Override
    public void loadUrl(String url) {
        activity.runOnUiThread(() -> activity.loadUrl(url));
    }

    @Override
    public void goBack() {
        activity.runOnUiThread(() -> activity.goBack());
    }

    @Override
    public BrowserRemoteHost.PageInfo getPageInfo() {
        String rawUrl = TextCodec.lastLoadedUrl;
        // Null becomes "" so that PageInfo always carries a string.
        if (rawUrl == null) {
            rawUrl = "";
        }
        String currentUrl;
        // If remotePageUrl is a web URL and the view shows a blank page, remotePageUrl wins.
        // Otherwise a web rawUrl is used, then a web remotePageUrl, else "".
        if (LiveActivity.isWebUrl(activity.remotePageUrl) && LiveActivity.isBlankPageUrl(rawUrl)) {
            currentUrl = activity.remotePageUrl;
        } else if (LiveActivity.isWebUrl(rawUrl)) {
            currentUrl = rawUrl;
        } else if (LiveActivity.isWebUrl(activity.remotePageUrl)) {
            currentUrl =activity.remotePageUrl;
        } else {
            currentUrl = "";
        }
        // Title fallbacks: remote page title, page title, vod name, then the URL host
        String title = "";
        // The remote page title comes first only while a vod key is set. currentTitle is skipped
        // if it looks like a blank-page URL.
        if (activity.currentVodKey !=null&&!activity.currentVodKey.isEmpty()&& activity.remotePageTitle!=null&&!activity.remotePageTitle.trim().isEmpty()) {
            title = activity.remotePageTitle;
        }else if(activity.currentTitle!=null&&!activity.currentTitle.trim().isEmpty()&&!LiveActivity.isBlankPageUrl(activity.currentTitle)){
            title = activity.currentTitle;
        }else if (activity.remotePageTitle!=null&&!activity.remotePageTitle.trim().isEmpty()) {
            title = activity.remotePageTitle;
        }
        else if (activity.currentVodKey !=null&&!activity.currentVodKey.isEmpty()&& LiveActivity.currentVod!=null&&LiveActivity.currentVod.getName()!=null&&!LiveActivity.currentVod.getName().trim().isEmpty()) {
            title = LiveActivity.currentVod.getName();
        } else {
            try {
                // For "" the host is null and the title stays ""; a malformed URL throws, and the
                // exception is ignored.
                URI uri = new URI(currentUrl);
                if (uri.getHost() != null) {
                    title = uri.getHost();
                }
            } catch (Throwable ignored) {
            }

        }
        return new BrowserRemoteHost.PageInfo(title, currentUrl, rawUrl);
    }

    @Override
    public void onRemoteServiceStateChanged(RemoteServiceState state) {
        // Stored even when null; logging and the UI refresh happen only for a non-null state.
        activity.remoteServiceState = state;
        if (state != null) {
            AppLog.info(activity.logTag, "浏览器远控状态: ws=" + state.webSocketOnline
                    + " udp=" + state.discoveryOnline
                    + " " + state.host + ":" + state.webSocketPort);
            activity.runOnUiThread(() -> activity.refreshInfo());
        }
    }

    @Override
    public void recordRemotePageRequest(String url, String title, String scriptUrl) {
        String scriptName = AppLog.fileName(scriptUrl);
        // While background live blank is on, only requests whose script file name is tv.user.js
        // are recorded.
        if (activity.backgroundLiveBlank && !"tv.user.js".equals(scriptName)) {
            AppLog.info(activity.logTag, "后台直播空白页期间忽略非直播页面请求记录: script=" + scriptUrl + " url=" + url);
            return;
        }
        // Null arguments are stored as "".
        activity.remotePageUrl = url == null ? "" : url;
        activity.remotePageTitle = title == null ? "" : title;
        // In background live blank mode, a tv.user.js request with a web URL also becomes the URL
        // waiting to be restored.
        if (activity.backgroundLiveBlank && "tv.user.js".equals(scriptName) && LiveActivity.isWebUrl(activity.remotePageUrl)) {
            activity.pendingRestoreUrl = activity.remotePageUrl;
            AppLog.info(activity.logTag, "后台直播收到远控页面请求，更新待恢复 URL: " + activity.pendingRestoreUrl);
        }
    }
}

/*
 * Declares what the remote command handler needs from the screen hosting the browser: navigation,
 * URL loading, script evaluation, key dispatch, view access and current page details. PageInfo is
 * an immutable holder of title, url and actualUrl. The handler treats a null PageInfo or a
 * non-http url as unavailable.
 */
package tv.galsato.x5.remote.browser;

import android.view.KeyEvent;
import android.view.View;

/**
 * 输入链：Host 实现当前页 JS/触屏；本类只定义能力边界。
 */
public interface BrowserRemoteHost {
    void onRemoteServiceStateChanged(RemoteServiceState state);

    boolean isOverlayShowing();

    /** 记录远程请求加载的页面地址、标题与脚本 */
    void recordRemotePageRequest(String pageUrl, String pageTitle, String script);

    boolean canGoBack();

    void goBack();

    void loadUrl(String url);

    void loadUrlAndRunScript(String url, String script);

    void evaluateJavascript(String script);

    /** 分发远程 keyEvent/keyCode 按键 */
    boolean dispatchRemoteKey(KeyEvent event);

    View getRootView();

    View getPrimaryInputTarget();

    View getNativeOverlayTarget();

    PageInfo getPageInfo();

    final class PageInfo {
        public final String title;
        public final String url;
        public final String actualUrl;

        public PageInfo(String title, String url, String actualUrl) {
            this.title = title;
            this.url = url;
            this.actualUrl = actualUrl;
        }
    }
}

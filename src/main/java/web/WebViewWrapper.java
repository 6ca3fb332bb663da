/*
 * Wraps either the X5 WebView or the system WebView behind one API. The choice is made once, in
 * the constructor, from KernelSelector.currentKernel. Both kinds get the same settings and report
 * finished loads to the PageListener. Each public method checks which field is non-null and calls
 * the matching WebView.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import selector.KernelSelector;

/**
 * One WebView for the app: the X5 WebView when the X5 kernel was chosen at start, else the system
 * WebView. Page loads are reported to a listener when they finish.
 */
public class WebViewWrapper {
    public interface PageListener {
        void onPageFinished(String url, String title);
    }

    /**
     * Exactly one of these two is non-null, fixed at construction.
     */
    private final android.webkit.WebView systemWebView;
    private final com.tencent.smtt.sdk.WebView x5WebView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewWrapper(Context context, PageListener listener) {
        // Read once. A later change to currentKernel does not affect an existing wrapper.
        if (KernelSelector.currentKernel == KernelSelector.Kernel.X5) {
            systemWebView = null;
            x5WebView = new com.tencent.smtt.sdk.WebView(context);
            com.tencent.smtt.sdk.WebSettings settings = x5WebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Lets page media start playing without a user gesture.
            settings.setMediaPlaybackRequiresUserGesture(false);
            x5WebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                    // The listener must not be null. It receives the URL and the page title after
                    // each finished load.
                    listener.onPageFinished(url, view.getTitle());
                }
            });
        } else {
            x5WebView = null;
            systemWebView = new android.webkit.WebView(context);
            android.webkit.WebSettings settings = systemWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            systemWebView.setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    listener.onPageFinished(url, view.getTitle());
                }
            });
        }
    }

    public View getView() {
        // Returns whichever WebView was created. The caller adds it to a container.
        return x5WebView != null ? x5WebView : systemWebView;
    }

    public String getUrl() {
        return x5WebView != null ? x5WebView.getUrl() : systemWebView.getUrl();
    }

    public boolean canGoBack() {
        return x5WebView != null ? x5WebView.canGoBack() : systemWebView.canGoBack();
    }

    public void goBack() {
        if (x5WebView != null) {
            x5WebView.goBack();
        } else {
            systemWebView.goBack();
        }
    }

    public void loadUrl(String url) {
        if (x5WebView != null) {
            x5WebView.loadUrl(url);
        } else {
            systemWebView.loadUrl(url);
        }
    }

    public void evaluateJavascript(String script) {
        if (x5WebView != null) {
            // The null callback discards the script's result.
            x5WebView.evaluateJavascript(script, null);
        } else {
            systemWebView.evaluateJavascript(script, null);
        }
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object bridge, String name) {
        if (x5WebView != null) {
            x5WebView.addJavascriptInterface(bridge, name);
        } else {
            systemWebView.addJavascriptInterface(bridge, name);
        }
    }

    public void destroy() {
        if (x5WebView != null) {
            // Destroys the underlying WebView. The wrapper should not be used after this.
            x5WebView.destroy();
        } else {
            systemWebView.destroy();
        }
    }
}

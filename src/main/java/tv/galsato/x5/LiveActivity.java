/*
 * onCreate puts a WebViewWrapper into the layout and exposes MarmotBridge to the page. It then
 * loads channel groups from the live.json asset into the two-column menu, builds the exit menu,
 * starts the remote service and plays the first channel of the first group. Page loads go through
 * loadUrl, which refuses them while the page is blanked in the background: onStop blanks a web
 * page and onStart reloads it. dispatchKeyEvent decides whether a key opens or closes the channel
 * menu or the exit menu, or goes to the page. onPageFinished runs a script queued by
 * loadUrlAndRunScript.
 */
package tv.galsato.x5;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.TextCodec;
import logging.AppLog;
import preferences.PreferenceStore;
import tv.galsato.x5.adapter.ChannelDualAdapter;
import tv.galsato.x5.adapter.GroupDualAdapter;
import tv.galsato.x5.adapter.LoopLinearLayoutManager;
import tv.galsato.x5.adapter.MenuAction;
import tv.galsato.x5.adapter.MenuItem;
import tv.galsato.x5.databinding.ActivityLiveBinding;
import tv.galsato.x5.databinding.MenuDualColumnBinding;
import tv.galsato.x5.domain.live.Live;
import tv.galsato.x5.domain.live.Vod;
import tv.galsato.x5.helper.ExitMenuHelper;
import tv.galsato.x5.helper.X5DownloadHelper;
import tv.galsato.x5.remote.browser.BrowserRemoteProfile;
import tv.galsato.x5.remote.browser.BrowserRemoteService;
import tv.galsato.x5.remote.browser.RemoteServiceState;
import tv.galsato.x5.remote.browser.UtaoWebViewRemoteHost;
import tv.galsato.x5.service.FavoriteService;
import ui.ToastHelper;
import web.WebViewWrapper;

/**
 * The live screen: the channel page in a full-screen WebView, the channel menu (OK/MENU), the exit
 * menu (BACK) and the phone remote control service.
 */
public class LiveActivity extends Activity implements MenuAction {
    /** The channel that is playing. */
    public static Vod currentVod;

    public final String logTag = "LiveActivity";
    public ActivityLiveBinding binding;
    public WebViewWrapper webView;
    /** A native view over the page that takes remote touches while visible; this version shows none. */
    public View nativeOverlayView;
    public ExitMenuHelper exitMenuHelper;
    /**
     * refreshInfo reads this once into a local; volatile makes a write made on another thread
     * visible there.
     */
    public volatile RemoteServiceState remoteServiceState;
    public String remotePageUrl = "";
    public String remotePageTitle = "";
    /**
     * Title of the last finished page, set by onPageFinished.
     */
    public String currentTitle;
    /**
     * URL of the playing channel, set by playChannel.
     */
    public String currentVodKey;
    /** While stopped, the live page is swapped for about:blank and its URL kept in pendingRestoreUrl. */
    public boolean backgroundLiveBlank;
    /**
     * Holds a value only while backgroundLiveBlank is true; onStart clears it whether or not it
     * reloads.
     */
    public String pendingRestoreUrl;

    private BrowserRemoteService remoteService;
    private MenuDualColumnBinding menuBinding;
    private GroupDualAdapter groupAdapter;
    private ChannelDualAdapter channelAdapter;
    /**
     * At most one script waits for the next non-blank page to finish; each accepted loadUrl clears
     * it.
     */
    private String pendingScript;

    public static boolean isWebUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A prefix match, so "about:blank#x" also counts as blank.
     */
    public static boolean isBlankPageUrl(String url) {
        return url != null && url.startsWith("about:blank");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each finished page calls back into onPageFinished, which runs queued scripts and updates
        // the title.
        webView = new WebViewWrapper(this, this::onPageFinished);
        binding.liveWebViewContainer.addView(webView.getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Page script reaches the bridge as window._marmotBridge.
        webView.addJavascriptInterface(new MarmotBridge(), "_marmotBridge");

        List<Live> lives = loadLives();
        setUpChannelMenu(lives);
        exitMenuHelper = new ExitMenuHelper(binding.exitMenuList, buildExitMenu(), this);

        remoteService = new BrowserRemoteService(this, new UtaoWebViewRemoteHost(this), BrowserRemoteProfile.utaoWebView());
        remoteService.start();

        // With no groups, or an empty first group, nothing plays until a channel is chosen in the
        // menu.
        if (!lives.isEmpty() && !lives.get(0).getVods().isEmpty()) {
            playChannel(lives.get(0).getVods().get(0));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the flag is still false, so nothing happens. It is cleared before the
        // reload because loadUrl refuses every load while it is set.
        if (backgroundLiveBlank) {
            backgroundLiveBlank = false;
            if (isWebUrl(pendingRestoreUrl)) {
                AppLog.info(logTag, "恢复直播页面: " + pendingRestoreUrl);
                loadUrl(pendingRestoreUrl);
            }
            pendingRestoreUrl = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only http and https pages are blanked; any other URL stays loaded and the flag remains
        // false. The wrapper is called directly because loadUrl would clear pendingScript, and
        // onPageFinished skips blank pages anyway.
        String url = webView.getUrl();
        if (isWebUrl(url)) {
            pendingRestoreUrl = url;
            webView.loadUrl("about:blank");
            backgroundLiveBlank = true;
            AppLog.info(logTag, "进入后台，直播页面换为空白页: " + url);
        }
    }

    @Override
    protected void onDestroy() {
        remoteService.stop();
        webView.destroy();
        super.onDestroy();
    }

    private List<Live> loadLives() {
        // A missing asset or JSON that is not a list is logged and gives an empty list, so
        // onCreate goes on with an empty menu.
        try (InputStream in = getAssets().open("live.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            @SuppressWarnings("unchecked")
            List<Live> lives = (List<Live>) TextCodec.fromJson(json, new TypeToken<List<Live>>() {
            }.getType());
            // Gson returns null for empty input or the literal null, hence the fallback.
            return lives == null ? new ArrayList<>() : lives;
        } catch (Exception e) {
            AppLog.error(logTag, "读取频道列表失败", e);
            return new ArrayList<>();
        }
    }

    private void setUpChannelMenu(List<Live> lives) {
        // The menu is attached to menuContainer at once and then hidden; isMenuShowing reads its
        // visibility.
        menuBinding = MenuDualColumnBinding.inflate(getLayoutInflater(), binding.menuContainer, true);
        menuBinding.getRoot().setVisibility(View.GONE);
        groupAdapter = new GroupDualAdapter(new ArrayList<>(lives));
        channelAdapter = new ChannelDualAdapter(this, new ArrayList<>());
        menuBinding.groupList.setLayoutManager(new LoopLinearLayoutManager(this));
        menuBinding.channelList.setLayoutManager(new LoopLinearLayoutManager(this));
        menuBinding.groupList.setAdapter(groupAdapter);
        menuBinding.channelList.setAdapter(channelAdapter);
        groupAdapter.setRecyclerView(menuBinding.groupList);
        groupAdapter.setChannelRecyclerView(menuBinding.channelList);
        channelAdapter.setRecyclerView(menuBinding.channelList);
        channelAdapter.setGroupRecyclerView(menuBinding.groupList);
        groupAdapter.setOnGroupSelectedListener(new GroupDualAdapter.OnGroupSelectedListener() {
            @Override
            public void onGroupSelected(int position, Live live) {
                // Moving the selection only swaps the channel column; a click also moves focus to
                // the first channel.
                channelAdapter.updateData(live.getVods());
            }

            @Override
            public void onGroupClicked(int position, Live live) {
                channelAdapter.updateData(live.getVods());
                channelAdapter.focusToPosition(0);
            }
        });
        channelAdapter.setOnChannelActionListener(new ChannelDualAdapter.OnChannelActionListener() {
            @Override
            public void onChannelClicked(int position, Vod vod) {
                playChannel(vod);
                hideMenu();
            }

            @Override
            public void onFavoriteChanged(int position, Vod vod, boolean isFavorite) {
                AppLog.info(logTag, "收藏变更: " + vod.getName() + " " + isFavorite);
            }
        });
        // A click on the blank area beside the columns closes the menu.
        menuBinding.menuBlankArea.setOnClickListener(v -> hideMenu());
    }

    private List<MenuItem> buildExitMenu() {
        List<MenuItem.HzOption> ratios = Arrays.asList(
                new MenuItem.HzOption("原始", "contain"),
                new MenuItem.HzOption("拉伸", "fill"),
                new MenuItem.HzOption("填充", "cover"));
        // Only "1" counts as on; a missing key reads as "" and therefore shows as off.
        boolean x5On = "1".equals(getSharedPreferences("user", MODE_PRIVATE).getString("openX5", ""));
        return new ArrayList<>(Arrays.asList(
                new MenuItem.Builder().id("ratio").title("画面比例").type(MenuItem.Type.HZLIST).hzOptions(ratios).build(),
                new MenuItem.Builder().type(MenuItem.Type.DIVIDER).enabled(false).build(),
                new MenuItem.Builder().id("favorite").title("收藏当前频道").type(MenuItem.Type.BUTTON).build(),
                new MenuItem.Builder().id("openX5").title("开启 X5 内核").type(MenuItem.Type.TOGGLE)
                        .value(x5On ? "开" : "关").build(),
                new MenuItem.Builder().type(MenuItem.Type.DIVIDER).enabled(false).build(),
                new MenuItem.Builder().id("exit").title("退出").type(MenuItem.Type.BUTTON).build(),
                new MenuItem.Builder().id("cancel").title("取消").type(MenuItem.Type.BUTTON).build()));
    }

    public boolean isMenuShowing() {
        return menuBinding != null && menuBinding.getRoot().getVisibility() == View.VISIBLE;
    }

    private void showMenu() {
        menuBinding.getRoot().setVisibility(View.VISIBLE);
        // Focus returns to the group that is selected now, not always to the first group.
        groupAdapter.focusToPosition(groupAdapter.getCurrentSelectedPosition());
    }

    private void hideMenu() {
        menuBinding.getRoot().setVisibility(View.GONE);
        // Focus goes back to the WebView so later keys reach the page.
        webView.getView().requestFocus();
    }

    private void playChannel(Vod vod) {
        currentVod = vod;
        currentVodKey = vod.getUrl();
        // Every row is rebound so the channel adapter can reflect the new playing URL.
        channelAdapter.setCurrentPlayingUrl(vod.getUrl());
        channelAdapter.notifyDataSetChanged();
        AppLog.info(logTag, "播放频道: " + vod.getName());
        // currentVod is already updated even if loadUrl refuses the load while the page is
        // blanked.
        loadUrl(vod.getUrl());
    }

    /** BACK closes the open menu, else opens the exit menu; OK or MENU opens the channel menu. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK is consumed on both down and up but acts only on down. The channel menu closes
            // first, then the exit menu, and with neither open the exit menu opens.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isMenuShowing()) {
                    hideMenu();
                } else if (exitMenuHelper.isShowing()) {
                    exitMenuHelper.hide();
                } else {
                    exitMenuHelper.show();
                }
            }
            return true;
        }
        // OK, ENTER and MENU open the channel menu only when no menu is showing; otherwise they
        // fall through to super, where the open menu or the page handles them.
        if (event.getAction() == KeyEvent.ACTION_DOWN && !isMenuShowing() && !exitMenuHelper.isShowing()
                && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER)) {
            showMenu();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onMenuClick(MenuItem item) {
        // The ids come from buildExitMenu; the ratio item is handled in onHzSelected instead.
        switch (item.getId()) {
            case "exit":
                finish();
                break;
            case "cancel":
                exitMenuHelper.hide();
                break;
            case "favorite":
                // currentVod is static and stays null until a channel has been played.
                if (currentVod != null) {
                    FavoriteService.getInstance(this).addFavorite(currentVod);
                    ToastHelper.show(this, "已收藏: " + currentVod.getName(), Toast.LENGTH_SHORT);
                }
                exitMenuHelper.hide();
                break;
            case "openX5":
                toggleX5(item);
                break;
            default:
                break;
        }
    }

    /**
     * Flips prefs user/openX5, which the next start reads. Turned on while X5 cannot load, it
     * downloads the kernel and shows the progress as the item's value; a failure turns it off again.
     */
    private void toggleX5(MenuItem item) {
        if ("1".equals(getSharedPreferences("user", MODE_PRIVATE).getString("openX5", ""))) {
            PreferenceStore.putString(this, "openX5", "0");
            item.setValue("关");
        } else {
            PreferenceStore.putString(this, "openX5", "1");
            item.setValue("开");
            // The kernel is downloaded only when X5 is being turned on and cannot load now.
            if (!canLoadX5()) {
                X5DownloadHelper.download(this, new X5DownloadHelper.ProgressListener() {
                    @Override
                    public void onProgress(String message) {
                        // Each progress message replaces the on label as the item's value until
                        // the download completes.
                        item.setValue(message);
                        exitMenuHelper.refresh(item);
                    }

                    @Override
                    public void onComplete(boolean success, String message) {
                        if (!success) {
                            // On failure the preference goes back to "0", while the item shows the
                            // failure message rather than the off label.
                            PreferenceStore.putString(LiveActivity.this, "openX5", "0");
                        }
                        item.setValue(message);
                        exitMenuHelper.refresh(item);
                    }
                });
            }
        }
        // This refresh shows the new value at once, before any download callback arrives.
        exitMenuHelper.refresh(item);
    }

    private boolean canLoadX5() {
        try {
            // Any Throwable, including a linkage error from the SDK, counts as cannot load.
            return QbSdk.canLoadX5(getApplicationContext());
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onHzSelected(MenuItem item, MenuItem.HzOption option, int index) {
        // The chosen index is stored before the script runs, so the menu shows it even if the page
        // has no video.
        item.setSelectedHzIndex(index);
        // Sets object-fit on each video present now; videos added to the page later are untouched.
        // toJson quotes the action, e.g. cover becomes "cover" inside the script.
        evaluateJavascript("(function(){var v=document.querySelectorAll('video');"
                + "for(var i=0;i<v.length;i++){v[i].style.objectFit=" + TextCodec.toJson(option.getAction()) + ";}})();");
        exitMenuHelper.refresh(item);
    }

    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script);
    }

    public void loadUrl(String url) {
        // The refusal leaves pendingScript unchanged.
        if (backgroundLiveBlank) {
            AppLog.info(logTag, "后台直播空白页期间不加载: " + url);
            return;
        }
        // A script queued for an earlier URL must not run on this page.
        pendingScript = null;
        webView.loadUrl(url);
    }

    /** Loads url, then runs script once the page finishes: a web URL as a script element, other text as is. */
    public void loadUrlAndRunScript(String url, String script) {
        loadUrl(url);
        // When the load was refused, the script is dropped instead of waiting for the restore.
        if (!backgroundLiveBlank) {
            pendingScript = script;
        }
    }

    public void goBack() {
        // Without history this does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void onPageFinished(String url, String title) {
        TextCodec.lastLoadedUrl = url;
        currentTitle = title;
        // Called for every finished page, blank ones included.
        remoteService.installInputFocusMonitor();
        if (pendingScript != null && !isBlankPageUrl(url)) {
            String script = pendingScript;
            pendingScript = null;
            evaluateJavascript(isWebUrl(script)
                    ? "(function(){var s=document.createElement('script');s.src=" + TextCodec.toJson(script)
                    + ";document.head.appendChild(s);})();"
                    : script);
        }
    }

    /** Shows the remote-control address while the WebSocket service is online. */
    public void refreshInfo() {
        RemoteServiceState state = remoteServiceState;
        // With no state reported yet, or the WebSocket offline, the line stays hidden.
        if (state != null && state.webSocketOnline) {
            binding.remoteInfo.setText("遥控 ws://" + state.host + ":" + state.webSocketPort);
            binding.remoteInfo.setVisibility(View.VISIBLE);
        } else {
            binding.remoteInfo.setVisibility(View.GONE);
        }
    }

    /** The page's window._marmotBridge: its messages go to every remote client. */
    private class MarmotBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            // Page script calls this as window._marmotBridge.postMessage(text); only methods
            // annotated with @JavascriptInterface are visible to the page.
            remoteService.forwardJsMessageToClients(message);
        }
    }
}

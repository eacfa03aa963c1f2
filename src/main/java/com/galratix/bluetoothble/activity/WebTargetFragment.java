/*
 * Shows the chosen web-music page in a WebView. Each time it becomes visible, it picks the URL and
 * title from WebPlayFragment's static fields and registers its receiver for WEB_TARGET_BACKBTN and
 * STOPWEBPLAY. It then sets up the WebView and loads the page unless that URL is already current.
 * Closing, by the back button or closeWeb, reloads the WebView, drops the reference, resets the
 * shared state and unregisters the receiver. onDestroy unregisters only while webView is still
 * set, which marks the receiver as registered.
 */
package com.galratix.bluetoothble.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.bluetoothble.R;

public class WebTargetFragment extends Fragment implements View.OnClickListener {
    WebView webView;
    private View rootView;
    private TextView titleView;
    private ImageView backButton;
    private String targetUrl = "";
    private String titleText = "";
    /**
     * Static, so the last loaded URL outlives fragment instances; an empty value makes the next
     * visible call load again.
     */
    private static String currentUrl = "";
    /**
     * True from the visible call that opens the page until it is closed.
     */
    public static boolean webOpen;
    private BroadcastReceiver receiver;

    public WebTargetFragment() {
        // One receiver is made per fragment and reused across each register and unregister cycle.
        receiver = new WebTargetReceiver(this);
    }

    /**
     * Needs webView set and the receiver registered, since unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered. Setting webView to null also
     * keeps onDestroy from unregistering a second time. The ISINWEBPLAY broadcast reports false.
     */
    final void closeWeb() {
        webView.reload();
        webView = null;
        webOpen = false;
        currentUrl = "";
        WebPlayFragment.selectedIndex = -1;
        getActivity().unregisterReceiver(receiver);
        getActivity().sendBroadcast(new Intent("ISINWEBPLAY").putExtra("inwebplayflag", false));
    }

    /**
     * titleText is still empty here; setUserVisibleHint writes the real title later.
     */
    private void initTitleBar() {
        titleView = rootView.findViewById(R.id.title_text);
        titleView.setText(titleText);
        rootView.findViewById(R.id.back_layout).setVisibility(View.VISIBLE);
        backButton = rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        ViewGroup.LayoutParams params = backButton.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        backButton.setLayoutParams(params);
        backButton.setImageResource(R.drawable.web_back);
        backButton.setVisibility(View.VISIBLE);
    }

    private static IntentFilter createWebFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("WEB_TARGET_BACKBTN");
        filter.addAction("STOPWEBPLAY");
        return filter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.webtarget_layout, null);
        initTitleBar();
        return rootView;
    }

    /**
     * Does nothing when hidden. It uses rootView and titleView, so it relies on onCreateView
     * having run first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            int webIndex = WebPlayFragment.selectedIndex;
            if (!WebPlayFragment.webOpened) {
                // Indexes 0 to 5 pick a service URL from string resources, and any other index
                // keeps the previous targetUrl. The title lookup below needs webIndex to be a
                // valid index into web_play_item_name.
                switch (webIndex) {
                    case 0:
                        this.targetUrl = getResources().getString(R.string.qqmusic);//qq
                        break;
                    case 1:
                        this.targetUrl = getResources().getString(R.string.baidumusic);//baidu
                        break;
                    case 2:
                        this.targetUrl = getResources().getString(R.string.xmlymusic);//ximalaya
                        break;
                    case 3:
                        this.targetUrl = getResources().getString(R.string.kugoumusic);
                        break;
                    case 4:
                        this.targetUrl = getResources().getString(R.string.onlinemusic);
                        break;
                    case 5:
                        this.targetUrl = getResources().getString(R.string.ximalykidmusic);
                        break;
                }
                this.titleText = getResources().getStringArray(R.array.web_play_item_name)[webIndex];
            } else {
                if (WebPlayFragment.bannerMode) {
                    this.titleText = getString(R.string.web_banner_title);
                    this.targetUrl = WebPlayFragment.bannerUrl;
                } else {
                    this.titleText = getString(R.string.web_music_search_title);
                    // Uri.encode percent-encodes the keyword, so a space becomes %20 before it is
                    // appended.
                    this.targetUrl = "http://music.baidu.com/search?key=" + Uri.encode(WebPlayFragment.searchKeyword);
                }
            }
            // Registered on each visible call; the back button, closeWeb and onDestroy are the
            // paths that unregister it.
            getActivity().registerReceiver(receiver, createWebFilter());
            webOpen = true;
            titleView.setText(titleText);
            webView = rootView.findViewById(R.id.tagreweb);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            WebSettings websettings = webView.getSettings();
            websettings.setJavaScriptEnabled(true);
            websettings.setDomStorageEnabled(true);
            websettings.setDatabaseEnabled(true);
            websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            websettings.setAppCacheEnabled(true);
            websettings.setPluginState(WebSettings.PluginState.ON);
            websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            websettings.setUseWideViewPort(true);
            websettings.setLoadWithOverviewMode(true);
            websettings.setSupportZoom(true);
            websettings.setBuiltInZoomControls(true);
            websettings.setDisplayZoomControls(false);
            websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            websettings.setSupportMultipleWindows(true);
            websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            websettings.setAllowFileAccess(true);
            websettings.setNeedInitialFocus(true);
            websettings.setJavaScriptCanOpenWindowsAutomatically(true);
            websettings.setLoadsImagesAutomatically(true);
            websettings.setDefaultTextEncodingName("utf-8");
            websettings.setAllowContentAccess(true);
            websettings.setAllowFileAccessFromFileURLs(false);
            websettings.setAllowFileAccess(true);
            websettings.setAllowUniversalAccessFromFileURLs(false);
            websettings.setGeolocationEnabled(true);
            // setMixedContentMode exists only from Lollipop on; compatibility mode lets an HTTPS
            // page load some HTTP content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The same URL is not reloaded, so returning to this page keeps its state; closing
            // resets currentUrl so the next visit loads again.
            if (!currentUrl.equals(this.targetUrl)) {
                webView.loadUrl(this.targetUrl);
            }
            currentUrl = this.targetUrl;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same teardown as closeWeb, plus clearing history and form data, and it broadcasts
            // WEB_CLOSE instead of ISINWEBPLAY. It needs webView set and the receiver registered.
            case R.id.back_btn:
                webView.reload();
                webView.clearHistory();
                webView.clearFormData();
                webView = null;
                webOpen = false;
                currentUrl = "";
                WebPlayFragment.selectedIndex = -1;
                getActivity().sendBroadcast(new Intent("WEB_CLOSE"));
                getActivity().unregisterReceiver(receiver);
                return;
            default:
                return;
        }
    }
}

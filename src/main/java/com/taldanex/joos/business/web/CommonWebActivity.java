/*
 * Shows a web page in a WebView. preInit takes the URL and toolbar title from the launching
 * intent, and initData uses them afterwards. initData enables JavaScript and DOM storage and keeps
 * every link inside this WebView. It drives a progress bar until loading reaches 100 and then
 * hides it. A URL ending in the chat route gets user segments appended before it is loaded.
 */
package com.taldanex.joos.business.web;

import com.taldanex.joos.R;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.taldanex.joos.base.activity.BaseJoosActivity;

import app.session.UserSession;
import app.annotation.ViewLayout;

import java.net.URLEncoder;

@ViewLayout(2131558448)
public class CommonWebActivity extends BaseJoosActivity {

    @BindView(R.id.web_view)
    public WebView webview;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    public String pageUrl;
    public String pageTitle;

    @Override
    public void releaseResources() {
        super.releaseResources();
        webview.clearCache(true);
        webview.clearHistory();
        webview.clearFormData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        super.initData();
        setToolbarTitle(pageTitle);
        WebSettings settings = webview.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even when it is stale and fetches only
        // when nothing is cached; releaseResources clears that cache, the history and the form
        // data on exit.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this view instead of
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can still arrive while the activity is finishing; they are
                // ignored then.
                if (isFinishing()) {
                    return;
                }
                if (progressBar != null) {
                    // At 100 the bar is hidden rather than updated, and nothing here shows it
                    // again for later loads.
                    if (newProgress < 100) {
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
        // the chat page (whichever host its caller names) takes the user's phone number and encoded first name as path segments
        if (pageUrl != null && pageUrl.endsWith("/#/chat/")) {
            try {
                // Builds pageUrl + uid + "/" + encoded user name. For example, uid 42 and name
                // "Ana B" give ".../#/chat/42/Ana+B", because URLEncoder turns a space into "+".
                webview.loadUrl(pageUrl + UserSession.getInstance().getUid() + "/" + URLEncoder.encode(UserSession.getInstance().getUserName(), "utf-8"));
            } catch (Exception e) {
                // If building the URL fails, only the stack trace is printed and no page is
                // loaded.
                e.printStackTrace();
            }

        } else {
            webview.loadUrl(pageUrl);
        }
    }

    @Override
    public void preInit() {
        super.preInit();

        pageUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("toolBarTitle");
    }
}

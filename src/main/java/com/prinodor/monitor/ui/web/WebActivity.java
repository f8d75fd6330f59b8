/*
 * Sets up the WebView from the launching intent in onCreate and tears it down in onDestroy; the
 * title comes either from the extra, through getPageTitle, or from the page once it reports one.
 */
package com.prinodor.monitor.ui.web;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;

/**
 * Shows the page at extra "extra_url" in a WebView, titled "extra_title"; with no title given,
 * the page's own title is shown. ActivityLauncher.openWebPage fills both extras.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.web_view);
        // Pages that need scripts would otherwise load without them.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Checked on every title the page reports, so a title given in the extra is never
                // replaced.
                if (getIntent().getStringExtra("extra_title") == null) {
                    setTitleText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the page stops running once the activity is gone.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Never null, so the title bar and its back button always show.
     */
    @Override
    protected String getPageTitle() {
        String title = getIntent().getStringExtra("extra_title");
        return title == null ? "" : title;
    }
}

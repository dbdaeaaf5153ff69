/*
 * Builds a WebView in code inside the layout's container, loads the "url" extra, keeps link
 * navigation inside the same view, and tears the view down in onDestroy. onCreate must set the
 * layout before calling initViews, because initViews looks up the container and the title bar.
 */
package com.quadalio.hjf.ui.activity.html;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

/**
 * Shows the page of the "url" extra (agreements, privacy policy, guides, contracts) under the
 * "title" extra.
 */
public class HtmlViewActivity extends BaseActivity {
    /**
     * Created in initViews and set to null in onDestroy; onBackPressed relies on it being set.
     */
    private WebView webView;

    private void initViews() {
        TopView topView = findViewById(R.id.top_view);
        topView.setTitleText(getIntent().getStringExtra("title"));
        LinearLayout contentContainer = findViewById(R.id.ll_layout);
        // Built from the application context rather than the activity, so the view holds no
        // reference to this activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages that use localStorage or sessionStorage need DOM storage turned on.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The top bar's back (finishOnBack) lands here too: web history first, then close.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_view);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Order matters: blank the page, clear history, detach the view from its parent, and
            // only then destroy it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Set to null so a repeated call skips the teardown.
            webView = null;
        }
        super.onDestroy();
    }
}

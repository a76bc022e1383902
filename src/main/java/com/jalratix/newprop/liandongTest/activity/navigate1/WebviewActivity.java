package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;

/**
 * 在应用内打开网页，地址由 param_url 传入
 */
public class WebviewActivity extends BaseFragAct implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.back).setOnClickListener(this);
        final TextView topTitle = (TextView) findViewById(R.id.topTitle);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page, including back steps, so the title follows the page
                // shown.
                topTitle.setText(view.getTitle());
            }
        });
        // param_url is the address to open.
        webView.loadUrl(getIntent().getStringExtra("param_url"));
    }

    @Override
    public void onClick(View v) {
        // The back button walks back through page history first. It finishes only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}

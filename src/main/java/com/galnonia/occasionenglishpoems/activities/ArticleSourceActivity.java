/*
 * Shows a web page named by intent extras inside a WebView, under a toolbar whose back arrow uses
 * NavigationClickListener kind 17.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.galnonia.occasionenglishpoems.R;

import base.BaseActivity;
import base.NavigationClickListener;

/** An article's source page (SOURCE_URL) under a toolbar titled SOURCE_TITLE; SHOW_SOURCE adds the address. */
public class ArticleSourceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_source);
        String url = getIntent().getStringExtra("SOURCE_URL");
        Toolbar toolbar = findViewById(R.id.sourceToolbar);
        setupToolbar(toolbar);
        setTitle(getIntent().getStringExtra("SOURCE_TITLE"));
        // SHOW_SOURCE defaults to false, so the address shows under the title only when the caller
        // asks for it.
        if (getIntent().getBooleanExtra("SHOW_SOURCE", false)) {
            toolbar.setSubtitle(url);
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(17, this));
        WebView webView = findViewById(R.id.sourceWebView);
        // A plain WebViewClient keeps link taps inside this WebView rather than handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}

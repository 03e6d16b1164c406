/*
 * Activity whose whole screen is a WebView loading a search results page for the text passed in
 * actionStart's extra.
 */
package com.fenralix.video.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web search for a text.
 */
public class GoogleSearchActivity extends AppCompatActivity {
    public static void actionStart(Context context, String text) {
        Intent intent = new Intent(context, GoogleSearchActivity.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The text is URL-encoded, so spaces and Chinese characters reach the query intact.
        webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(getIntent().getStringExtra("text")));
    }
}

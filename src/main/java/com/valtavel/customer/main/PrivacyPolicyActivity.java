/*
 * Loads one web page, named by the intent, into a WebView built in code and placed in the layout's
 * frame. The WebView is destroyed when the activity ends.
 */
package com.valtavel.customer.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavel.customer.R;

/**
 * Shows the web page named by the "URL" extra (privacy policy, user agreement).
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    /**
     * Kept so that onDestroy destroys the same view that onCreate created.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        FrameLayout web_frame = findViewById(R.id.web_frame);
        webView = new WebView(this);
        // Links open inside this page rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        web_frame.addView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super, so the page's resources are released together with this screen.
        webView.destroy();
        super.onDestroy();
    }
}

package com.quadelia.waterlogged.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OAuthWebView extends WebView {
    private static final String TAG = "OAuthWebView";
    private OAuthCallback mCallback;

    public interface OAuthCallback {
        void success(String code);
    }

    public OAuthWebView(Context context) {
        this(context, null);
        init();
    }

    public OAuthWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OAuthWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // In the layout editor the WebView setup is skipped, so the view can still be previewed.
        if (isInEditMode()) {
            // Do nothing in the visual editor.
            return;
        }
        setPadding(0, 0, 0, 0);
        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        setInitialScale(2);

        // Enable JavaScript.
        settings.setJavaScriptEnabled(true);

        // Allow storage by webpage.
        settings.setDomStorageEnabled(true);

        // Scrollbar tuning.
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        setScrollbarFadingEnabled(false);

        // Returning true from onConsoleMessage marks every console message as handled.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // Consume all console messages from the web view
                return true;
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Empty URLs and URLs without the callback prefix are loaded in this same view.
                if (TextUtils.isEmpty(url) || !url.startsWith("waterlogged://oauth_callback")) {
                    loadUrl(url); // load any other URL in this view.
                } else {
                    // The code is null when the redirect has no code parameter. If no callback is
                    // set, the redirect is dropped. Returning true in both branches stops the
                    // WebView from handling the URL itself.
                    String code = uri.getQueryParameter("code"); // hand the authorization code to the callback.
                    if (mCallback != null) {
                        mCallback.success(code);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Must be set before the sign-in flow reaches the callback URL, or the code is lost.
     */
    public void setCallback(OAuthCallback callback) {
        mCallback = callback;
    }
}

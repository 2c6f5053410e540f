package com.fenvenor.yhdc.view;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvenor.yhdc.ui.BaseWebActivity;

/**
 * Sets up the WebView of BaseWebActivity: JavaScript and DOM storage on, links open in the same
 * view, and a page's file chooser goes to the activity's photo picker. The pending chooser
 * callback is kept in uploadMessage (old WebViews) or uploadMessageAboveL until the activity
 * answers it.
 */
public class WebViewHelper {

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    private BaseWebActivity activity;
    private WebView webView;

    public WebViewHelper(BaseWebActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void init() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a client set, links load in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                activity.takePhone();
                return true;
            }

            // Called instead of onShowFileChooser by WebViews before Android 5.0.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                activity.takePhone();
            }
        });
    }

    /**
     * Goes back in the page history, or closes the activity when there is none.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    public void release() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        activity = null;
    }
}

/*
 * WebChromeClient for the X5 WebView that hands page file-chooser requests to the callback given
 * in the constructor. All single-file overloads reduce to the two-argument form, dropping capture
 * and using an empty accept type when none is given. The newer request passes a Uri[] callback
 * through.
 */
package com.cynezo.utils;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ReWebChromeClient extends WebChromeClient {
    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    public ReWebChromeClient(OpenFileChooserCallBack callBack){
        mOpenFileChooserCallBack = callBack;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(valueCallback,acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // An empty accept type stands for a request that named none.
            openFileChooser(valueCallback, "");
        }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
        mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(filePathCallback);
        return true;
    }

    /**
     * Receives single-Uri requests with their accept type, and Uri[] requests from
     * onShowFileChooser.
     */
    public interface OpenFileChooserCallBack{
        void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType);
        void openFileChooserCallBackAndroid5(ValueCallback<Uri[]> filePathCallback);
    }
}

package com.beldaza;

/**
 * Told when the pay web page closes.
 */
public interface WebViewListener {
    /**
     * Carries no outcome; the payment result comes through WebViewCallback.
     */
    void onWebviewFinish();
}

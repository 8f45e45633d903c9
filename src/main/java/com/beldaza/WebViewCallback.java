package com.beldaza;

/**
 * Result of a payment made on the pay web page.
 */
public interface WebViewCallback {
    /**
     * orderId names the order the result belongs to, whether paid or not.
     */
    void onWebviewPayFinish(boolean success, String orderId);
}

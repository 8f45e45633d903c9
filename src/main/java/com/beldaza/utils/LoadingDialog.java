/*
 * A titleless dialog showing one message, with its layout and text view found by resource name at
 * creation. Touches outside never dismiss it; the back key does only when cancelable is true.
 */
package com.beldaza.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * A small "please wait" dialog with a message; dismiss() may be called from any thread.
 */
public class LoadingDialog extends Dialog {
    private final String message;

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        this.message = message;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(getContext(), "layout", "zq_loading_dialog"));
        ((TextView) findViewById(ResourceUtil.getResourceId(getContext(), "id", "zq_loading_message"))).setText(message);
    }
}

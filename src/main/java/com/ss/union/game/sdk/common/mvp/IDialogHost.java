package com.ss.union.game.sdk.common.mvp;

/**
 * What a presenter asks of the page it drives: a loading spinner and toasts.
 */
public interface IDialogHost {
    void showLoading();

    void hideLoading();

    void showToast(String msg);
}

package com.ss.union.game.sdk.common.mvp;

/**
 * A presenter holds its view between attach and detach; results that arrive later find no view.
 */
public class BasePresenter<V> {
    private V view;

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }

    /**
     * Null before attach and after detach, so results arriving late must check it.
     */
    protected V getView() {
        return view;
    }
}

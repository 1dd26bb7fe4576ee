/*
 * Holds the single view a presenter serves; getView gives null before attach and after detach.
 */
package com.core.lib.base.presenter;

public class BasePresenter<V> implements Presenter<V> {
    private V view;

    @Override
    public void attach(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    public V getView() {
        return view;
    }
}

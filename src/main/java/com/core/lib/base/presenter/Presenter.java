/*
 * Contract for presenters that keep a view from attach until detach.
 */
package com.core.lib.base.presenter;

public interface Presenter<V> {

    void attach(V view);

    void detach();
}

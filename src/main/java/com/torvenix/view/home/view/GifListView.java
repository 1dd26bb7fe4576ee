/*
 * Callbacks a list presenter gives its view: one loaded page, or a failure.
 */
package com.torvenix.view.home.view;

import java.util.List;

public interface GifListView<T> {

    void onDataLoaded(List<T> data);

    void onLoadFailed();
}

/*
 * Base for list adapters whose items are plain Objects, each bound through one layout resource
 * into a BaseViewHolder.
 */
package com.torvenix.basics.bean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseGifAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public BaseGifAdapter(int layoutResId) {
        super(layoutResId);
    }
}

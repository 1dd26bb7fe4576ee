// Stand-in for BaseRecyclerViewAdapterHelper (not served here), written from this app's calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        // Hides with GONE; the library's setVisible uses INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

/*
 * Fetches one page of GIF entries for a category and hands the result to the attached GifListView.
 * The category picks the URL template and its arguments. The response is parsed as a GifBean, ad
 * placeholders are inserted into its data list, and the list goes to onDataLoaded. A network
 * error, an empty body or an empty result calls onLoadFailed instead, and a detached view gets no
 * callback.
 */
package com.torvenix.view.home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.presenter.BasePresenter;
import com.core.lib.util.CheckUtils;
import com.core.lib.util.ResourceUtils;
import com.interjoke.gif.R;
import com.torvenix.basics.util.HttpManager;
import com.torvenix.bean.resp.Detail;
import com.torvenix.bean.resp.GifBean;
import com.torvenix.view.home.view.GifListView;

import java.util.List;

/**
 * description ：
 * <ul>
 * <li>the presenter of get gif data</li>
 * </ul>
 * <br>
 */


public class GifListPresenter extends BasePresenter<GifListView<Detail>> {
    public void loadGifs(final String category, int pageNo, int pageSize) {
        // Stays null for any category outside the three cases; then no request is sent and the
        // view gets neither callback.
        String url = null;
        switch (category) {
            case "最新表情":
                // The two categories share one template and differ only in the "new" or "hot"
                // argument, which sits between pageSize and pageNo.
                url = ResourceUtils.getString(R.string.new_and_hot_url, pageSize, "new", pageNo);
                break;
            case "最热表情":
                url = ResourceUtils.getString(R.string.new_and_hot_url, pageSize, "hot", pageNo);
                break;
            case "表情组合":
                url = ResourceUtils.getString(R.string.gif_url, pageSize, pageNo);
                break;
        }
        if (!CheckUtils.isEmpty(url)) {
            HttpManager.getInstance().get(url, null, new HttpManager.HttpCallback() {
                @Override
                public void onFailure(String content, Exception e) {
                    GifListView<Detail> view = getView();
                    if (CheckUtils.isNotNull(view)) {
                        view.onLoadFailed();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    GifListView<Detail> view = getView();
                    if (CheckUtils.isNotNull(view)) {
                        if (!TextUtils.isEmpty(result)) {
                            switch (category){
                                case "最新表情":
                                case "最热表情":
                                case "表情组合":
                                    GifBean gifBean = JSON.parseObject(result, GifBean.class);
                                    // The bean, its res and its data list must all be present and
                                    // non-empty before ads are inserted; otherwise control falls
                                    // through to onLoadFailed.
                                    if (CheckUtils.isNotEmpty(gifBean) && CheckUtils.isNotEmpty(gifBean.getRes()) && CheckUtils.isNotEmpty(gifBean.getRes().getData())) {
                                        insertAdPlaceholders(gifBean.getRes().getData(), view);
                                        return;
                                    }
                                    break;
                            }
                        }
                        view.onLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * insert an advert item at every 29th position of the loaded list
     */
    private void insertAdPlaceholders(List<Detail> data, GifListView view) {
        // The size is read before any insert, so the loop covers only the original indices and the
        // inserted items never lengthen it.
        int mSize = data.size();
        for (int i = 1; i < mSize; i++) {
            // Each insert shifts later items right; with 60 items, ads land at indices 29 and 58,
            // leaving 29 items before the first ad and 28 between them, 62 in all.
            if (i % 29 == 0) {
                data.add(i, new Detail(1));
            }
        }
        // The list is changed in place and that same list is passed to the view.
        view.onDataLoaded(data);
    }
}

/*
 * One category tab: a three-column staggered grid filled page by page through GifListPresenter.
 * The lazy load asks for the first page and scrolling to the end asks for the next; answers come
 * back through onDataLoaded or onLoadFailed. The loading flag keeps one request in flight, and
 * loadedPages counts only pages that arrived, so a failed page is asked for again on the next
 * scroll.
 */
package com.torvenix.view.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.base.presenter.Presenter;
import com.interjoke.gif.R;
import com.torvenix.basics.ui.AppLazyFragment;
import com.torvenix.bean.resp.Detail;
import com.torvenix.view.home.adapter.GifAdapter;
import com.torvenix.view.home.presenter.GifListPresenter;
import com.torvenix.view.home.view.GifListView;
import com.torvenix.view.image.ImageBrowseActivity;

import java.util.List;

public class SpecificFragment extends AppLazyFragment implements GifListView<Detail> {
    private static final String KEY_CATEGORY = "category";
    private static final int PAGE_SIZE = 30;

    private GifListPresenter presenter;
    private GifAdapter adapter;
    private String category;
    /**
     * Pages received so far; the next request asks for loadedPages + 1, so page numbers start at
     * 1.
     */
    private int loadedPages;
    private boolean loading;

    public static SpecificFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY, category);
        SpecificFragment fragment = new SpecificFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState);
        setLayout(R.layout.fragment_specific);
        // Needs the bundle set by newInstance; without arguments getArguments returns null and
        // this throws.
        category = getArguments().getString(KEY_CATEGORY);
        adapter = new GifAdapter(category);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The browser gets the whole loaded list, adverts included, and the tapped
                // position in it.
                ImageBrowseActivity.start(getActivity(), position, (List) adapter.getData());
            }
        });
        // The layout's root must be the RecyclerView itself, as this cast assumes.
        RecyclerView recyclerView = (RecyclerView) getContentView();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and canScrollVertically(1) false means the bottom
                // is reached; e.g. with page 1 shown, reaching the end asks for page 2.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    protected Presenter createPresenter() {
        // Kept with its own type here, since the base class holds it only as Presenter; it exists
        // before loadData can run.
        presenter = new GifListPresenter();
        return presenter;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadNextPage();
    }

    private void loadNextPage() {
        loading = true;
        // The flag is set before the call, so scroll events during the request start no second
        // one.
        presenter.loadGifs(category, loadedPages + 1, PAGE_SIZE);
    }

    @Override
    public void onDataLoaded(List<Detail> data) {
        // Counted only on success: after page 1 arrives the next request asks for page 2.
        loadedPages++;
        loading = false;
        adapter.addData(data);
    }

    @Override
    public void onLoadFailed() {
        // Clearing the flag lets a later scroll retry the same page number.
        loading = false;
        Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
    }
}

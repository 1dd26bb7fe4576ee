/*
 * Base fragment whose subclass builds its content in initLayout through setLayout; a presenter, if
 * any, is attached when the view is built and detached when it is destroyed. Both onCreateView and
 * setUserVisibleHint call lazyLoad, so loading starts on whichever of the two comes last.
 */
package com.torvenix.basics.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.lib.base.presenter.Presenter;
import com.core.lib.util.CheckUtils;

// loads its data once, when its view exists and it is visible to the user
public abstract class AppLazyFragment extends Fragment {
    /**
     * Set on the first load and not cleared here, so a rebuilt view does not load again.
     */
    protected boolean hasExec;
    private View contentView;
    private Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initLayout(savedInstanceState);
        presenter = createPresenter();
        if (CheckUtils.isNotNull(presenter)) {
            presenter.attach(this);
        }
        lazyLoad();
        // Null unless initLayout called setLayout.
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        if (CheckUtils.isNotNull(presenter)) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    private void lazyLoad() {
        // setUserVisibleHint can arrive before onCreateView, while contentView is still null; the
        // check then defers the load to onCreateView. loadData runs before startCountdown.
        if (!hasExec && CheckUtils.isNotNull(contentView) && getUserVisibleHint()) {
            hasExec = true;
            loadData();
            startCountdown();
        }
    }

    protected void initLayout(Bundle savedInstanceState) {
    }

    protected void setLayout(int layoutId) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    public View getContentView() {
        return contentView;
    }

    protected abstract Presenter createPresenter();

    protected void loadData() {
    }

    protected void startCountdown() {
    }
}

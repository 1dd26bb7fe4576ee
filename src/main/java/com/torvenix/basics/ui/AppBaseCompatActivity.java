/*
 * Base activity with a fixed start-up order: the subclass sets its layout, then any presenter it
 * creates is attached to the activity, then initViews and initData run. It also offers toolbar
 * setup and a back helper that sets a result and finishes.
 */
package com.torvenix.basics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.core.lib.base.presenter.Presenter;
import com.core.lib.util.CheckUtils;

public abstract class AppBaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout comes first, so initViews and initData can find their views.
        setContentLayout(savedInstanceState);
        Presenter presenter = createPresenter();
        // createPresenter may return null when the screen has no presenter; nothing is attached
        // then.
        if (CheckUtils.isNotNull(presenter)) {
            presenter.attach(this);
        }
        initViews();
        initData();
    }

    protected abstract void setContentLayout(Bundle savedInstanceState);

    protected abstract Presenter createPresenter();

    protected boolean shouldHideToolbar() {
        return true;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // With the default true the toolbar is made the action bar but stays hidden; override
        // shouldHideToolbar to show it.
        if (shouldHideToolbar()) {
            getSupportActionBar().hide();
        }
    }

    protected void handleBack(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}

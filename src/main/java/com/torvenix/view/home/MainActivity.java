/*
 * Home screen: a ViewPager of category tabs with a splash fragment in fl_splash above it. The
 * splash is added only on a fresh start, since after recreation the fragment manager restores it.
 * Each SplashEvent leads, SPLASH_FADE ms later on the main thread, to removal of the splash; the
 * subscription is kept so onDestroy can end it.
 */
package com.torvenix.view.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.core.lib.base.presenter.Presenter;
import com.interjoke.gif.R;
import com.torvenix.basics.ui.AppBaseCompatActivity;
import com.torvenix.bean.event.SplashEvent;
import com.torvenix.common.EventBus;
import com.torvenix.view.home.adapter.MenuPagerAdapter;
import com.torvenix.view.splash.SplashFragment;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends AppBaseCompatActivity {
    /**
     * Delay in milliseconds between a SplashEvent and removing the splash.
     */
    private static final int SPLASH_FADE = 300;
    private Subscription splashSubscription;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // A restored state already holds the splash unless it had been removed; adding again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_splash, new SplashFragment()).commit();
        }
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter, so the base class attaches nothing.
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((ViewPager) findViewById(R.id.vp_menu)).setAdapter(new MenuPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs from the base onCreate after setContentLayout, so fl_splash exists when an event
        // arrives.
        splashSubscription = EventBus.getInstance().toObservable(SplashEvent.class)
                .delay(SPLASH_FADE, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<SplashEvent>() {
                    @Override
                    public void call(SplashEvent event) {
                        Fragment splash = getSupportFragmentManager().findFragmentById(R.id.fl_splash);
                        // Null once the splash is gone, so a later event does nothing.
                        if (splash != null) {
                            // The delayed removal can come after onSaveInstanceState, when commit
                            // would throw; this variant accepts losing the change instead.
                            getSupportFragmentManager().beginTransaction().remove(splash).commitAllowingStateLoss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops delayed removals from running after the activity is destroyed.
        splashSubscription.unsubscribe();
        super.onDestroy();
    }
}

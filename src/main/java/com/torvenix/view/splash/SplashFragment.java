/*
 * Shows the splash layout for a 3000 ms countdown and, unless InterstitialHelper says to skip it,
 * tries to show an interstitial ad during that time. Leaving the splash means posting a
 * SplashEvent and fading the content view, and two flags decide which path does it. If the ad
 * loads while the splash is visible, the countdown stops navigating and a second 3000 ms timer
 * starts. If the ad closes before that timer ends, the close handler navigates and disables the
 * timer; otherwise the timer navigates. Both timers live in one CompositeSubscription that is
 * cancelled in onDestroy.
 */
package com.torvenix.view.splash;

import android.os.Bundle;
import android.view.View;

import com.core.lib.base.presenter.Presenter;
import com.core.lib.util.CheckUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.interjoke.gif.R;
import com.torvenix.basics.ui.AppLazyFragment;
import com.torvenix.bean.event.SplashEvent;
import com.torvenix.common.EventBus;
import com.torvenix.common.util.InterstitialHelper;
import com.torvenix.common.util.ViewFadeUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A simple Fragment subclass.
 * <i>loading ad when app starting</i>
 */
public class SplashFragment extends AppLazyFragment {
    /**
     * Length of both the countdown and the post-load ad timer, in milliseconds.
     */
    private static final int SPLASH_DURATION = 3000;
    private static final int SHORT_DELAY = 300;

    private InterstitialAd interstitialAd;
    /**
     * Holds both timers so onDestroy can cancel them; in RxJava 1, a subscription added after
     * unsubscribe is cancelled at once.
     */
    private final CompositeSubscription timers = new CompositeSubscription();
    /**
     * Cleared when the ad loads, so the countdown no longer navigates.
     */
    private boolean navigateOnFinish = true;
    /**
     * Cleared when the ad closes while the splash is visible, so the post-load timer no longer
     * navigates.
     */
    private boolean navigateAfterAd = true;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState);
        setLayout(R.layout.activity_splash);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasExec = false;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // When the ad is skipped, nothing is requested and only the countdown navigates.
        if (!InterstitialHelper.shouldSkipAd()) {
            loadInterstitialAd();
        } else {
            InterstitialHelper.markSkipped();
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_admob));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Acts only while the splash content is still present and visible.
                if (CheckUtils.isNotNull(getContentView()) && getContentView().getVisibility() == View.VISIBLE) {
                    navigateAfterAd = false;
                    EventBus.getInstance().post(new SplashEvent());
                    ViewFadeUtils.fade(getContentView(), 0, SHORT_DELAY);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (CheckUtils.isNotNull(getContentView()) && getContentView().getVisibility() == View.VISIBLE) {
                    // Set before the ad is shown, so the countdown, still running from its own
                    // start, will not navigate on top of the ad.
                    navigateOnFinish = false;
                    startSplashTimer();
                    interstitialAd.show();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending timer so no completion handler runs after the fragment is destroyed.
        timers.unsubscribe();
        if (CheckUtils.isNotNull(interstitialAd)) {
            interstitialAd = null;
        }
    }

    private void startSplashTimer() {
        // Sleeps on an io thread and then only completes; completion is delivered on the main
        // thread, where the flag is checked.
        timers.add(Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // An interrupt ends the wait early but still completes, so navigation comes
                    // sooner rather than not at all, unless onDestroy unsubscribed.
                    Thread.sleep(SPLASH_DURATION);
                } catch (InterruptedException ignored) {
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                if (navigateAfterAd) {
                    interstitialAd.zzd(true);
                    EventBus.getInstance().post(new SplashEvent());
                    ViewFadeUtils.fade(getContentView(), 0, SHORT_DELAY);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
            }
        }));
    }

    @Override
    protected void startCountdown() {
        super.startCountdown();
        // The onNext(0) emission is ignored; only completion after the sleep matters, and an
        // interrupt also completes early.
        timers.add(Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    subscriber.onNext(0);
                    Thread.sleep(SPLASH_DURATION);
                } catch (InterruptedException ignored) {
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                // False once the ad has loaded, leaving navigation to the ad paths.
                if (navigateOnFinish) {
                    EventBus.getInstance().post(new SplashEvent());
                    ViewFadeUtils.fade(getContentView(), 0, SHORT_DELAY);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
            }
        }));
    }
}

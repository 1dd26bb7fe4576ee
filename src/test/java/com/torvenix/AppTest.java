/*
 * Robolectric tests that run the app against a MockWebServer: the splash and its advert timers,
 * paging of the home tabs, the presenter's requests and failure handling, and the image browser's
 * download and back action. Every test shares one reports list, filled by a SplashEvent
 * subscription, a presenter view and the thread's uncaught-exception handler, and most assertions
 * check its size or contents. Network work runs on real background threads, so the tests advance
 * the paused main looper with runUntil until a condition holds.
 */
package com.torvenix;

import static org.junit.Assert.*;
import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.*;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.InterstitialAd;
import com.interjoke.gif.R;
import com.torvenix.bean.event.SplashEvent;
import com.torvenix.bean.resp.Detail;
import com.torvenix.common.EventBus;
import com.torvenix.view.home.*;
import com.torvenix.view.home.presenter.GifListPresenter;
import com.torvenix.view.home.view.GifListView;
import com.torvenix.view.image.ImageBrowseActivity;
import com.torvenix.view.splash.SplashFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Started on a fixed port in start(); bodies in the tests name localhost:8765 directly.
     */
    private final MockWebServer server = new MockWebServer();
    // what the app reported: SplashEvents, the pages loaded ("size [advert positions]"), "failed" and crashes
    private final List<Object> reports = new ArrayList<>();
    /**
     * The test's own presenter, attached in start() to a view that writes into reports; activities
     * create their own presenters apart from it.
     */
    private final GifListPresenter presenter = new GifListPresenter();

    // runs the paused main looper in step with real time, for the app's background threads
    static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // Each round lets 20 ms of wall time pass for background threads and runs 20 ms of
        // main-looper time, so delayed main-thread tasks keep pace with real time. It returns
        // false on timeout, which some callers ignore just to wait.
        for (long end = System.currentTimeMillis() + timeoutMillis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    static SplashFragment splash(MainActivity activity) {
        return (SplashFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_splash);
    }

    static RecyclerView tab(MainActivity activity, int position) {
        // Finds the tab by the tag FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>, so the page must have been created.
        return (RecyclerView) ((SpecificFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_menu + ":" + position)).getContentView();
    }

    static String label(RecyclerView list, int child) {
        TextView label = list.getChildAt(child).findViewById(R.id.tv_menu);
        // A label that is not VISIBLE reads as null.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    @Before
    public void start() throws Exception {
        server.start(8765);
        // A crash on the test thread lands in reports as an extra entry, breaking the size checks.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> reports.add(e));
        EventBus.getInstance().toObservable(SplashEvent.class).subscribe(reports::add);
        presenter.attach(new GifListView<Detail>() {
            @Override
            public void onDataLoaded(List<Detail> data) {
                // Records e.g. "62 [29, 58]": the number of items, then the indexes of items whose
                // type is 1.
                reports.add(data.size() + " " + IntStream.range(0, data.size()).filter(i -> data.get(i).type == 1).boxed().collect(toList()));
            }

            @Override
            public void onLoadFailed() {
                reports.add("failed");
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so initViews and
        // initData have run.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static InterstitialAd ad(MainActivity activity) throws Exception {
        // Reads SplashFragment's private interstitialAd field by reflection; it is null on a
        // launch that requested no advert.
        Field ad = SplashFragment.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        return (InterstitialAd) ad.get(splash(activity));
    }

    @Test
    public void splashLeavesOnceAfterTheCountdownTheAdTimerOrTheAdvertClosing() throws Exception {
        MainActivity first = launch();
        // Taken before the splash goes, to check afterwards that it faded to GONE.
        View content = splash(first).getContentView();
        assertNull(ad(first));
        // The splash leaves by itself within 5 s, posting one SplashEvent.
        assertTrue(runUntil(() -> splash(first) == null, 5000));
        assertEquals(1, reports.size());
        assertEquals(View.GONE, content.getVisibility());
        // later launches request an advert; loaded, only the ad timer leaves
        MainActivity timed = launch();
        // Drives the advert listener by hand, as if the ad had loaded.
        ad(timed).getAdListener().onAdLoaded();
        assertTrue(runUntil(() -> splash(timed) == null, 5000));
        // Waits 2 s more so a second event from the ad timer would show in the count.
        runUntil(() -> false, 2000);
        assertEquals(2, reports.size());
        MainActivity closed = launch();
        ad(closed).getAdListener().onAdLoaded();
        // Closing the loaded advert ends the splash at once, before any looper run.
        ad(closed).getAdListener().onAdClosed();
        assertEquals(3, reports.size());
        // leaving with an advert shown stops its timer
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        ad(left.get()).getAdListener().onAdLoaded();
        // Destroyed while its advert is loaded; the 4 s wait then shows its timer posted no event,
        // leaving the count at three.
        left.destroy();
        runUntil(() -> false, 4000);
        // The closed launch's delayed removal ran during that wait.
        assertNull(splash(closed));
        assertEquals(3, reports.size());
    }

    // the second GIF has no label
    private void answer(int count) {
        // Lenient JSON with unquoted keys and single quotes; e.g. answer(2) gives
        // {res:{data:[{desc:'GIF 0'},{desc:''}]}}.
        StringBuilder json = new StringBuilder("{res:{data:[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{desc:'").append(i == 1 ? "" : "GIF " + i).append("'}");
        }
        server.enqueue(new MockResponse().setBody(json.append("]}}").toString()));
    }

    @Test
    public void tabsShowTheirGifsPageByPage() throws Exception {
        // Answers go out in request order: page 1 of the newest tab, its page 2, then the groups
        // tab's first page.
        answer(30);
        answer(5);
        server.enqueue(new MockResponse().setBody("{res:{data:[{cover:'http://localhost:8765/c.gif',name:'Group A'}]}}"));
        MainActivity activity = launch();
        RecyclerView newest = tab(activity, 0);
        // The adapter's live list, so later pages appear in it.
        List<?> gifs = ((BaseQuickAdapter) newest.getAdapter()).getData();
        // 30 GIFs and the advert at 29
        assertTrue(runUntil(() -> newest.getChildCount() > 0 && gifs.size() == 31 && splash(activity) == null, 10000));
        // takeRequest returns requests in arrival order, so this is page 1 of the first tab.
        assertEquals("/gifs?size=30&sort=new&page=1", server.takeRequest().getPath());
        assertEquals("GIF 0", label(newest, 0));
        assertNull(label(newest, 1));
        // the advert gets no fill and goes; at the end page 2 is appended
        newest.scrollBy(0, 100000);
        // After scrolling far past the end: 31 items, less the unfilled advert, plus 5 new GIFs
        // make 35.
        assertTrue(runUntil(() -> gifs.size() == 35, 5000));
        assertEquals("/gifs?size=30&sort=new&page=2", server.takeRequest().getPath());
        newest.getChildAt(0).performClick();
        // Tapping the first GIF starts the browser for a result with request code 58.
        assertEquals(58, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        ((ViewPager) activity.findViewById(R.id.vp_menu)).setCurrentItem(2);
        // Selecting tab 2 makes it visible, which starts its lazy load.
        RecyclerView groups = tab(activity, 2);
        assertTrue(runUntil(() -> groups.getChildCount() == 1, 5000));
        assertEquals("Group A", label(groups, 0));
        assertEquals("/groups?size=30&page=1", server.takeRequest().getPath());
        // The cover image is then fetched from the server for the group's row.
        assertEquals("/c.gif", server.takeRequest().getPath());
    }

    /**
     * Asks the test presenter for page 2 and waits up to 3 s for one new report; a timeout simply
     * returns.
     */
    private void load(String category) throws Exception {
        int count = reports.size();
        presenter.loadGifs(category, 2, 30);
        runUntil(() -> reports.size() > count, 3000);
    }

    @Test
    public void presenterAsksForEachCategorysPagePutsAdvertsAtEvery29thAndReportsFailures() throws Exception {
        // Queued in order: 60 GIFs, 29 GIFs, four bodies with no usable data, then an HTTP 500.
        answer(60);
        answer(29);
        for (String body : new String[]{"", "{}", "{res:{}}", "{res:{data:[]}}"}) {
            server.enqueue(new MockResponse().setBody(body));
        }
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{res:{data:[{}]}}"));
        // This category is asked for with sort=hot, as the request path shows.
        load("最热表情");
        assertEquals("/gifs?size=30&sort=hot&page=2", server.takeRequest().getPath());
        // The expected reports hold no entry for this category, so the 29-GIF answer is left for
        // the next load.
        load("SPECIFIC");
        // Six loads take the 29 GIFs, the empty body, {}, {res:{}}, the empty data list and the
        // 500; the last five are reported as failed.
        for (int i = 0; i < 6; i++) {
            load("最新表情");
        }
        // With the server down the next request cannot connect, the sixth failure; stop() shuts it
        // down again.
        server.shutdown();
        load("最新表情");
        // 60 GIFs with adverts put at 29 and 58 make 62 items; 29 GIFs get none.
        assertEquals(Arrays.asList("62 [29, 58]", "29 []", "failed", "failed", "failed", "failed", "failed", "failed"), reports);
    }

    private static String caption(Activity activity) {
        // Title and tip joined by a space, e.g. "2/3 GIF b".
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText() + " " + ((TextView) activity.findViewById(R.id.tv_show_tip)).getText();
    }

    @Test
    public void browserFollowsTheGifOnScreenDownloadsItAndGoesBackWithOk() throws Exception {
        // opened without extras it shows and downloads nothing
        ImageBrowseActivity empty = Robolectric.buildActivity(ImageBrowseActivity.class).setup().get();
        ((Toolbar) empty.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_download, 0);
        // One body per possible download; each is the GIF header text only.
        for (int i = 0; i < 8; i++) {
            server.enqueue(new MockResponse().setBody("GIF89a"));
        }
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // U is replaced so every URL points at the mock server.
        ImageBrowseActivity.start(list, 1, JSON.parseArray("[{url:'U/a.gif',desc:'GIF a'},{url:'U/b.gif',desc:'GIF b'},{url:'U/c.gif',desc:'GIF c'}]"
                .replace("U", "http://localhost:8765"), Detail.class));
        // Builds the browser from the intent start() fired, as the framework would.
        ImageBrowseActivity activity = Robolectric.buildActivity(ImageBrowseActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Position 1 shows as 2/3 with the second item's description.
        assertEquals("2/3 GIF b", caption(activity));
        ((ViewPager) activity.findViewById(R.id.vp_image)).setCurrentItem(2);
        assertEquals("3/3 GIF c", caption(activity));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_download, 0);
        // The toast comes once the IO thread's result reaches the main looper.
        assertTrue(runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        // Named after the URL's last path segment, c.gif.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "c.gif");
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("GIF89a", new String(Files.readAllBytes(saved.toPath())));

        // Clicks each ImageButton among the toolbar's touchables, which includes its navigation
        // button.
        for (View view : activity.findViewById(R.id.toolbar).getTouchables()) {
            if (view instanceof ImageButton) {
                view.performClick();
            }
        }
        // Going back finishes the browser with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    // the start, not a test (surefire skips nested classes)
    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() throws Exception {
            // Launched with the launcher intent, as a user opening the app would.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            RecyclerView list = tab(activity, 0);
            // This nested class has no @Before, so no mock server is started for it; the wait of
            // up to 20 s may time out, and nothing is asserted.
            runUntil(() -> list.getChildCount() > 0 && splash(activity) == null, 20000);
            // A further 1.5 s so late rows can settle.
            runUntil(() -> false, 1500);
            PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.vp_menu)).getAdapter();
            // Prints the tab titles, then the first tab's labels, with null for a hidden one.
            for (int i = 0; i < tabs.getCount(); i++) {
                System.out.println("Tab: " + tabs.getPageTitle(i));
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("Cell: " + label(list, i));
            }
        }
    }
}

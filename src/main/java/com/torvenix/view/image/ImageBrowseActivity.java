/*
 * Full-screen pager over a list of Detail images, started through start() with the list and a
 * starting index packed into the intent extras. initData reads those extras, installs an
 * ImagePagerAdapter and keeps currentPosition in step with the selected page. updateIndicator
 * shows a position counter in the toolbar and the current item's description. The download menu
 * item saves the current page's image, and the back arrow calls handleBack with RESULT_OK.
 */
package com.torvenix.view.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.core.lib.base.presenter.Presenter;
import com.core.lib.util.ActivityUtils;
import com.core.lib.util.CheckUtils;
import com.interjoke.gif.R;
import com.torvenix.basics.ui.AppBaseCompatActivity;
import com.torvenix.basics.util.DownloadHelper;
import com.torvenix.bean.resp.Detail;

import java.io.Serializable;
import java.util.List;

/**
 * description ：
 * <ul>
 * <li>the images browse activity</li>
 * </ul>
 * <br>
 */


public class ImageBrowseActivity extends AppBaseCompatActivity {
    /**
     * Extras keys shared by start() and readExtras().
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_PIC = "pic";
    private TextView titleView;
    private TextView tipView;
    private ViewPager viewPager;
    /**
     * Index of the page shown: set first from the extras, then by page changes, and read by the
     * indicator and by downloadCurrent.
     */
    private int currentPosition;
    /**
     * Null when the activity was started without the list extra.
     */
    private List<Detail> pictures;


    public static void start(Activity activity, int position,List<Detail> pictures) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        // The list must be a Serializable implementation, or this cast throws.
        bundle.putSerializable(KEY_PIC, (Serializable) pictures);
        // Started for a result, so the calling activity is told when this screen finishes.
        ActivityUtils.startForResult(activity, ImageBrowseActivity.class, bundle, 58);
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras, both fields keep their defaults: position 0 and a null list.
        if (extras != null) {
            currentPosition = extras.getInt(KEY_POSITION);
            pictures = (List<Detail>)extras.getSerializable(KEY_PIC);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_browse);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected boolean shouldHideToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Clears the default title so only the custom toolbar_title view shows text.
        toolbar.setTitle("");
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(RESULT_OK, null);
            }
        });
        titleView = findViewById(R.id.toolbar_title);
        tipView = findViewById(R.id.tv_show_tip);
        viewPager = findViewById(R.id.vp_image);
    }

    @Override
    protected void initData() {
        super.initData();

        readExtras();
        // With a null list, nothing is installed or shown.
        if(CheckUtils.isNotNull(pictures)) {
            viewPager.setAdapter(new ImagePagerAdapter(this, pictures));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    updateIndicator();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // setCurrentItem does not fire onPageSelected when that item is already selected, as
            // with position 0, so the indicator is also updated directly.
            viewPager.setCurrentItem(currentPosition);
            updateIndicator();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.item_download:
                downloadCurrent();
                break;
        }
        // Every item, including download, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void downloadCurrent() {
        // Guards against a missing list and a start position beyond its end.
        if (CheckUtils.isNotNull(pictures) && currentPosition < pictures.size()) {
            DownloadHelper.download(this.getApplicationContext(), pictures.get(currentPosition).getUrl());
        }
    }

    private void updateIndicator() {
        // Shows a one-based counter: index 2 in a list of 10 passes 3 and 10 to the image_show
        // format. It is reached only after pictures was found non-null.
        titleView.setText(getString(R.string.image_show, currentPosition + 1, pictures.size()));
        // Skips the caption when the start index from the extras lies past the end of the list.
        if (currentPosition < pictures.size()) {
            tipView.setText(pictures.get(currentPosition).getDesc());
        }
    }
}

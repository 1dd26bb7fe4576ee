/*
 * Pages through the Detail list by building one ImageView per page on demand, loading its URL
 * through DownloadHelper and adding it to the pager container. The view itself is the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.torvenix.view.image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvenix.basics.util.DownloadHelper;
import com.torvenix.bean.resp.Detail;

import java.util.List;

/**
 * description ：
 * <ul>
 * <li>the adapter of browse images</li>
 * </ul>
 * <br>
 */


public class ImagePagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * The same list object the caller passed in; its size is the page count, so it must not be
     * null.
     */
    private List<Detail> pictures;

    public ImagePagerAdapter(Context context ,List<Detail> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // The image is requested again every time a page is rebuilt after having been destroyed.
        DownloadHelper.loadImage(context, pictures.get(position).getUrl(), image);
        container.addView(image);
        return image;
    }
}

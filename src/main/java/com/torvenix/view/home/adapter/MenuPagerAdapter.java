/*
 * Supplies the main tab pager with one SpecificFragment per entry of the menu_list string array,
 * using each entry as both the fragment's argument and its tab title.
 */
package com.torvenix.view.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.core.lib.util.ResourceUtils;
import com.interjoke.gif.R;
import com.torvenix.view.home.SpecificFragment;

/**
 * description ：
 * <ul>
 * <li>main tab site adapter</li>
 * </ul>
 * <br>
 */


public class MenuPagerAdapter extends FragmentPagerAdapter {
    /**
     * Read once per adapter; its length fixes the page count.
     */
    private String[] titles = ResourceUtils.getStringArray(R.array.menu_list);

    public MenuPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built only when the pager asks for one at this position.
        return SpecificFragment.newInstance(titles[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    // Pages are kept alive, so nothing is destroyed here.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}

/*
 * Supplies the home pager's child fragments. setParam stores the tab labels and category index;
 * getCount and getPageTitle read the labels; getItem creates a VideoCategoryFragment for page 0
 * and a VideoListFragment for every other page, each given the stored category index. setParam has
 * to be called before the pager receives this adapter, otherwise the count is zero.
 */
package com.quaralio.kh_cooking_video.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quaralio.kh_cooking_video.BaseFragment;

public class HomepagePagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabs;
    Context mContext;
    private int selectedPosition = 0;
    private HomeFragment parentFragment;

    public HomepagePagerAdapter(FragmentManager fragmentManager, HomeFragment parentFragment, Context context) {
        super(fragmentManager);
        this.mContext = context;
        this.parentFragment = parentFragment;
    }

    public void setParam(String[] tabs, int selectedPosition) {
        this.tabs = tabs;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment frag = null;
        // Page 0 receives the parent fragment so the category list can call back into it; page 1
        // is a list with both flags false, and any later page sets the third argument to true.
        // Because HomeFragment passes two tabs, only pages 0 and 1 are ever built.
        if (position == 0) {
            frag = new VideoCategoryFragment();
            ((VideoCategoryFragment) frag).setParam(parentFragment, selectedPosition);
        } else if (position ==1) {
            frag = new VideoListFragment();
            ((VideoListFragment) frag).setParam(selectedPosition, false, false);
        } else {
            frag = new VideoListFragment();
            ((VideoListFragment) frag).setParam(selectedPosition, false, true);
        }
        return frag;
    }

    @Override
    public int getCount() {
        // Until setParam is called, tabs is null and the pager shows no pages.
        if (tabs == null) {
            return 0;
        }
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (tabs == null) {
            return "";
        }
        return tabs[position];
    }
}

/*
 * Horizontal strip with one equal-width TextView tab per ViewPager page. setViewPager must be
 * called after the pager has its adapter, and before setOnPageChangeListener, which needs the
 * pager. updateActivateTab marks the active tab and treats tab 0 as the category tab.
 */
package com.quaralio.kh_cooking_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaralio.kh_cooking_video.R;

/** A tab per page of a ViewPager; tapping a tab selects its page. */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager pager;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Clears any earlier tabs, so calling this again rebuilds the strip from the current
        // adapter.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setBackgroundResource(R.drawable.tab_background);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the strip equally between the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.setOnPageChangeListener(listener);
    }

    /** Marks the active tab; the first shows the category's title and icon, selected when active. */
    public void updateActivateTab(int activeTab, String title, int iconSelected, int icon) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == activeTab);
        }
        TextView categoryTab = (TextView) getChildAt(0);
        categoryTab.setText(title);
        // Tab 0's icon sits on the left and uses iconSelected only while tab 0 is active.
        categoryTab.setCompoundDrawablesWithIntrinsicBounds(activeTab == 0 ? iconSelected : icon, 0, 0, 0);
    }
}

/*
 * Hosts the home screen's two-tab pager. setContentView builds a HomepagePagerAdapter from two tab
 * labels and the selected category index, attaches it to the ViewPager and the
 * PagerSlidingTabStrip, and stores the index in shared preferences. The category index and default
 * tab are static, so they outlive any one fragment and are shared by every instance.
 * selectCategory with arguments rebuilds the pager for a new category, while the no-argument
 * overload only returns to the default tab. A page-change listener redraws the strip's active tab
 * with the category's title and icons.
 */
package com.quaralio.kh_cooking_video.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.quaralio.kh_cooking_video.BaseFragment;
import com.quaralio.kh_cooking_video.R;
import com.quaralio.kh_cooking_video.constants.APIConstant;
import com.quaralio.kh_cooking_video.constants.Constants;
import com.quaralio.kh_cooking_video.utils.SharedPrefUtils;
import com.quaralio.kh_cooking_video.widget.PagerSlidingTabStrip;

public class HomeFragment extends BaseFragment {

    private static String KEY_POSITION = "KEY_POSITION";
    /**
     * Static, so the last chosen category is reused when a new HomeFragment is created; it indexes
     * titles and both icon arrays in APIConstant, so it must stay below all of their lengths.
     */
    private static int selectedCategoryPosition = 0;

    private static int defaultTabSelected = Constants.TAB_DEFAULT;
    private String[] tabs, titles;

    private ViewPager viewpager_home;
    private PagerSlidingTabStrip tabstrip_home;
    private HomepagePagerAdapter mHomePagerAdapter;

    /**
     * Set in onDestroy so that later calls to setContentView or the no-argument selectCategory do
     * nothing.
     */
    private boolean isDestroyed = false;

    public HomeFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Notifying the fragment that it has option menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        initialView(rootView);
        // titles must be loaded before setContentView, which reads
        // titles[selectedCategoryPosition]; for example, index 2 needs at least three entries in
        // video_types.
        titles = getResources().getStringArray(R.array.video_types);
        // Runs inside onCreateView because initialView has just assigned the pager and tab strip
        // that this step uses.
        setContentView(selectedCategoryPosition, titles[selectedCategoryPosition]);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    private void initialView(View view) {
        tabstrip_home = (PagerSlidingTabStrip) view.findViewById(R.id.tabstrip_home);
        viewpager_home = (ViewPager) view.findViewById(R.id.viewpager_home);
    }

    private void setContentView(int categoryPosition, String title) {
        // Any exception inside, such as an index beyond an array's bounds, is swallowed, which can
        // leave the pager only partly set up or not set up at all.
        try {
            if (!isDestroyed) {
                tabs = new String[] {
                        getString(R.string.vt_category),
                        getString(R.string.vt_new)
                };
                // A new adapter is built on every call, so switching category creates fresh child
                // fragments that receive the new index through setParam.
                mHomePagerAdapter = new HomepagePagerAdapter(getChildFragmentManager(), this, getActivity());
                mHomePagerAdapter.setParam(tabs, selectedCategoryPosition);
                viewpager_home.setAdapter(mHomePagerAdapter);

                // The strip is bound only after the pager has its adapter, because the strip reads
                // its pages from the pager.
                tabstrip_home.setViewPager(viewpager_home);
                tabstrip_home.setOnPageChangeListener(pageChangeListener);
                tabstrip_home.updateActivateTab(defaultTabSelected, titles[selectedCategoryPosition],
                        APIConstant.ICON_CAT_SELECTEDS[selectedCategoryPosition], APIConstant.ICON_CATS[selectedCategoryPosition]);
                viewpager_home.setCurrentItem(defaultTabSelected);
                // The limit equals the tab count, which is two, so both pages stay alive while the
                // user swipes between them.
                viewpager_home.setOffscreenPageLimit(tabs.length);

                SharedPrefUtils.setInt(getContext(), KEY_POSITION, selectedCategoryPosition);
            }
        } catch (Exception e) {}
    }

    public void selectCategory(int selectedPosition, String title) {
        selectedCategoryPosition = selectedPosition;
        defaultTabSelected = Constants.TAB_DEFAULT;
        // setContentView reads the static selectedCategoryPosition rather than its own parameter,
        // so the field has to be updated before this call.
        setContentView(selectedPosition, title);
        viewpager_home.setCurrentItem(defaultTabSelected);
        tabstrip_home.updateActivateTab(defaultTabSelected, title,
                APIConstant.ICON_CAT_SELECTEDS[selectedCategoryPosition], APIConstant.ICON_CATS[selectedCategoryPosition]);

        SharedPrefUtils.setInt(getContext(), KEY_POSITION, selectedCategoryPosition);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // On each page change, the tab at position is highlighted and redrawn with the current
            // category's title and its selected and unselected icons.
            tabstrip_home.updateActivateTab(position, titles[selectedCategoryPosition],
                    APIConstant.ICON_CAT_SELECTEDS[selectedCategoryPosition], APIConstant.ICON_CATS[selectedCategoryPosition]);
        }
    };

    /**
     * Returns the pager to the default tab without rebuilding it, so the current category stays
     * the same.
     */
    public void selectCategory() {
        if (!isDestroyed) {
            defaultTabSelected = Constants.TAB_DEFAULT;
            viewpager_home.setCurrentItem(defaultTabSelected);
            SharedPrefUtils.setInt(getContext(), KEY_POSITION, selectedCategoryPosition);
        }
    }
}

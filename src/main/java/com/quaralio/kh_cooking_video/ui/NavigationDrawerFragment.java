/*
 * Fragment that shows the drawer's six entries and reports a tapped entry's position to the
 * hosting activity, which must implement NavigationDrawerCallbacks. The host calls setUp after the
 * view exists, passing the container id and the drawer layout. isDrawerOpen, selectItem and menu
 * handling all use the fields that setUp sets, so they work only after it. setUp also selects
 * entry 0, so the activity receives its first selection at that point.
 */
package com.quaralio.kh_cooking_video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quaralio.kh_cooking_video.BaseFragment;
import com.quaralio.kh_cooking_video.R;

/**
 * The drawer's entries, in MainActivity's switch order; the action bar's home button opens it.
 */
public class NavigationDrawerFragment extends BaseFragment {

    /**
     * Created in setUp; it links the drawer to the action bar's home button.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so it serves as both the fragment's view and
        // the list.
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1,
                new String[] {
                        getString(R.string.title_nav_home), getString(R.string.title_nav_history),
                        getString(R.string.title_nav_share), getString(R.string.title_nav_rate),
                        getString(R.string.title_nav_more_apps), getString(R.string.title_nav_about)
                }));
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // Lets onOptionsItemSelected receive the home button press.
        setHasOptionsMenu(true);
        return mDrawerListView;
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /** Selects the first entry; the options menu is rebuilt as the drawer opens or closes. */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Every drag, settle or idle change rebuilds the menu, so onCreateOptionsMenu runs
                // again and can reflect isDrawerOpen.
                getActivity().invalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Matches the toggle icon to the drawer's current state.
        mDrawerToggle.syncState();
        selectItem(0);
    }

    public void selectItem(int position) {
        // Checks the row and closes the drawer before the host reacts; the cast below fails if the
        // activity does not implement NavigationDrawerCallbacks.
        mDrawerListView.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mFragmentContainerView);
        ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press and opens or closes the drawer; other items
        // fall through to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}

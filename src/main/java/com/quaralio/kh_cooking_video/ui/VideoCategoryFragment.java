/*
 * List fragment with one row per video type, each showing its category icon; the row at
 * selectedPosition gets the selected icon. The parent HomeFragment is set with setParam before the
 * view is made, and each tap is reported to it.
 */
package com.quaralio.kh_cooking_video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.quaralio.kh_cooking_video.BaseFragment;
import com.quaralio.kh_cooking_video.R;
import com.quaralio.kh_cooking_video.constants.APIConstant;

/**
 * The category tab: the video types with their icons, the current one with its selected icon.
 */
public class VideoCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private HomeFragment parentFragment;
    /**
     * Index into R.array.video_types and into both icon arrays.
     */
    private int selectedPosition = 0;
    private String[] titles;

    public void setParam(HomeFragment parentFragment, int selectedPosition) {
        this.parentFragment = parentFragment;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titles = getResources().getStringArray(R.array.video_types);
        // Built in code rather than inflated; the platform row layout supplies the text1 and icon
        // views.
        ListView lvCategory = new ListView(getActivity());
        lvCategory.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.activity_list_item,
                android.R.id.text1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so the icon is set on every call; position indexes the
                // APIConstant arrays, so the string array must be no longer than they are.
                View row = super.getView(position, convertView, parent);
                ((ImageView) row.findViewById(android.R.id.icon)).setImageResource(position == selectedPosition
                        ? APIConstant.ICON_CAT_SELECTEDS[position] : APIConstant.ICON_CATS[position]);
                return row;
            }
        });
        lvCategory.setOnItemClickListener(this);
        return lvCategory;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A different category passes its position and title to the parent; tapping the current
        // one calls the no-argument selectCategory instead.
        if (position != selectedPosition) {
            parentFragment.selectCategory(position, titles[position]);
        } else {
            parentFragment.selectCategory();
        }
    }
}

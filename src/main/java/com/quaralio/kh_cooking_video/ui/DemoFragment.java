/*
 * Screen that only inflates fragment_demo and marks itself as taking part in the options menu;
 * nothing in it assigns tvTitle.
 */
package com.quaralio.kh_cooking_video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralio.kh_cooking_video.BaseFragment;
import com.quaralio.kh_cooking_video.R;

public class DemoFragment extends BaseFragment {

    TextView tvTitle;

    public DemoFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_demo, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The options-menu flag is set here, after the host activity is created, so this fragment
        // is included when the host builds its options menu.
        super.onActivityCreated(savedInstanceState);

        // Notifying the fragment that it has option menu.
        setHasOptionsMenu(true);
    }
}

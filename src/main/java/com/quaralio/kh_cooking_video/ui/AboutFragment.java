/*
 * Shows the about screen. The layout is inflated, and once the view exists the text view and two
 * buttons are looked up and filled with resource strings that pass through
 * KhUniRender.getUnicodeReplace and are then parsed as HTML. The fragment is its own click
 * listener: the share button builds a store link from the app's package name and passes it to
 * SocialNetwork.share_app, and the rating button calls SocialNetwork.openRating. The same instance
 * is kept across configuration changes.
 */
package com.quaralio.kh_cooking_video.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaralio.kh_cooking_video.BaseFragment;
import com.quaralio.kh_cooking_video.R;
import com.quaralio.kh_cooking_video.utils.SocialNetwork;
import com.quaralio.kh_cooking_video.widget.KhUniRender;

public class AboutFragment extends BaseFragment implements View.OnClickListener{

    TextView tvContent;
    Button btnShare, btnRating;

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        return fragment;
    }

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialView must run before setContentView, because setContentView writes to the fields
        // that initialView assigns; in the other order those fields would still be null.
        initialView(view);
        setContentView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance keeps this fragment object across configuration changes such as
        // rotation, while its views are still rebuilt each time through onCreateView and
        // onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void initialView(View view) {
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        btnShare = (Button) view.findViewById(R.id.btnShare);
        btnRating = (Button) view.findViewById(R.id.btnRating);

        btnShare.setOnClickListener(this);
        btnRating.setOnClickListener(this);
    }

    private void setContentView() {
        // Each string goes through getUnicodeReplace before Html.fromHtml, so any HTML markup in
        // the resource is shown as styled text rather than raw tags.
        tvContent.setText(Html.fromHtml(KhUniRender.getUnicodeReplace(getString(R.string.about_content))));
        btnShare.setText(Html.fromHtml(KhUniRender.getUnicodeReplace(getString(R.string.title_share))));
        btnRating.setText(Html.fromHtml(KhUniRender.getUnicodeReplace(getString(R.string.orRatingFiveStars))));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShare:
                // The link is the Google Play details page for this app's package id; for example,
                // package com.example.app gives a URL ending in details?id=com.example.app.
                String urlAppLink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                SocialNetwork.share_app(urlAppLink, getActivity());
                break;

            case R.id.btnRating:
                SocialNetwork.openRating(getActivity());
                break;
        }
    }
}

/*
 * Full-screen activity that plays a YouTube video and lists related videos below it. The video to
 * play comes from the intent extras, while the list and the current index come from static fields.
 * Tapping a different row records the index and the chosen item, then either shows a loaded
 * interstitial ad once per activity or calls itemClick directly; when the ad is dismissed,
 * itemClick runs after a short delay. itemClick loads the new video into the player if the player
 * is ready, adds it to history through VideoListFragment, and refreshes the list and title.
 */
package com.quaralio.kh_cooking_video.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.quaralio.kh_cooking_video.R;
import com.quaralio.kh_cooking_video.YouTubeFailureRecoveryActivity;
import com.quaralio.kh_cooking_video.constants.APIConstant;
import com.quaralio.kh_cooking_video.constants.Constants;
import com.quaralio.kh_cooking_video.model.YoutubeVideoVO;

import java.util.ArrayList;

public class MyYoutubePlayer extends YouTubeFailureRecoveryActivity implements AdapterView.OnItemClickListener {

    private YouTubePlayerView youTubeView;
    YouTubePlayer player;

    private String youtube_id = "";
    YoutubeVideoVO youtubeVideoVO;
    String title;

    private VideoListAdapter adapter;
    private ListView lvItemVideo;
    TextView tv_title;
    /**
     * Static list shared with the screen that launches this activity; onItemClick indexes into it,
     * so it must match the adapter's rows.
     */
    public static ArrayList<YoutubeVideoVO> listVideos = new ArrayList<YoutubeVideoVO>();

    /**
     * Static index of the current video; it is highlighted in the list and used to work out the
     * first scroll target.
     */
    public static int position = 0;

    /**
     * Offset added to position for the first scroll; for example, position 5 scrolls toward row 8.
     */
    int nbItem = 3;
    int nb = 0;
    /**
     * Becomes true the first time an ad is shown, so later taps skip the ad even when one is
     * loaded.
     */
    private boolean is_show_ads = false;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtubeplayer);

        Bundle bu = getIntent().getExtras();
        // The intent must carry extras with a VIDEO_ID entry; the video id and title are read from
        // it before the player is initialized.
        youtubeVideoVO = (YoutubeVideoVO) bu.getSerializable(Constants.VIDEO_ID);
        youtube_id = youtubeVideoVO.getResourceId().getVideoId();
        title = youtubeVideoVO.getTitle();
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization completes through a callback; the video is loaded in
        // onInitializationSuccess once the player exists.
        youTubeView.initialize(APIConstant.GOOGLE_KEY_API_YOUTUBE,this);

        lvItemVideo = (ListView) findViewById(R.id.lvItemVideo);
        lvItemVideo.setOnItemClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        adapter = new VideoListAdapter(this);
        lvItemVideo.setAdapter(adapter);

        setContentView();
        initialAdsView();
        // The scroll is posted 100 ms later, after the adapter has been set and filled.
        timerDelayRunForScroll(position + nbItem);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // The player is kept so that itemClick can load later choices into it.
        this.player = player;
        player.loadVideo(youtube_id);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interstitial ad created in initialAdsView.
        mInterstitialAd.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long rowId) {
        String videoId = listVideos.get(itemPosition).getResourceId().getVideoId();
        // Tapping the row that is already playing does nothing; ids are compared ignoring case.
        if (!youtube_id.equalsIgnoreCase(videoId)) {
            position = itemPosition;
            youtubeVideoVO = listVideos.get(itemPosition);

            // ===== Ads
            if (mInterstitialAd == null) {
                itemClick();
            } else {
                if (mInterstitialAd.isAdLoaded()) {
                    if (!is_show_ads) {
                        is_show_ads = true;
                        mInterstitialAd.show();
                    } else {
                        itemClick();
                    }
                } else {
                    itemClick();
                }
            }
        }
    }

    public void timerDelayRunForScroll(final int position) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    // Position 0 is skipped, and any exception from the list is ignored; the
                    // parameter hides the static position field.
                    if (position != 0) {
                        lvItemVideo.smoothScrollToPosition(position);
                    }
                } catch (Exception e) {
                }
            }
        }, 100);
    }

    private void setContentView() {
        // The adapter's selected row and playing flag are set before its data, and
        // notifyDataSetChanged then redraws the highlight.
        adapter.selected = position;
        adapter.isPlaying = true;
        adapter.setParam(listVideos, null);
        adapter.notifyDataSetChanged();

        tv_title.setText(title);
    }

    /**
     * Until the player starts, onInitializationSuccess loads the chosen video.
     */
    private void itemClick() {
        youtube_id = youtubeVideoVO.getResourceId().getVideoId();
        title = youtubeVideoVO.getTitle();
        if (player != null) {
            player.loadVideo(youtube_id);
        }
        // Every switch records the new video through VideoListFragment.addVideo, with the second
        // argument set to true.
        VideoListFragment.addVideo(this, VideoListFragment.getVideoFromYoutubeVideo(youtubeVideoVO, true));
        // set content view
        setContentView();
    }

    private void initialAdsView() {
        mInterstitialAd = new InterstitialAd(this, getString(R.string.facebook_ads_full_playing));
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        InterstitialAd.InterstitialLoadAdConfig config = mInterstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Closing the ad triggers the pending switch 150 ms later, using the
                        // youtubeVideoVO already set in onItemClick; any exception is swallowed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    itemClick();
                                } catch (Exception e) { }
                            }
                        }, 150);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                })
                .build();
        // Loading starts in onCreate, so an ad can already be ready by the first tap.
        mInterstitialAd.loadAd(config);
    }
}

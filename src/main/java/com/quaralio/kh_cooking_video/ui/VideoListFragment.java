/*
 * Shows videos in one of two modes, chosen by setParam before the view exists. In the first, a
 * category's playlist is fetched from the Data API when the view is created. In the second, the
 * watch history is read from preferences on every resume. A tap starts MyYoutubePlayer, hands it
 * the list and index through its static fields, and moves the video to the front of the history.
 * The history is stored as a JSON array of playlist-item objects, so parseItems reads both it and
 * the API reply.
 */
package com.quaralio.kh_cooking_video.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaralio.kh_cooking_video.BaseFragment;
import com.quaralio.kh_cooking_video.constants.APIConstant;
import com.quaralio.kh_cooking_video.constants.Constants;
import com.quaralio.kh_cooking_video.model.YoutubeVideoVO;
import com.quaralio.kh_cooking_video.utils.SharedPrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * A category's newest videos from the YouTube Data API, or the watch history, newest first.
 */
public class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Preference key holding the history as a JSON array string.
     */
    private static final String KEY_HISTORY = "KEY_HISTORY";

    private int categoryPosition = 0;
    private boolean isHistory = false;
    private VideoListAdapter adapter;
    /**
     * The list last shown; onItemClick indexes it by row position, so it must match the adapter's
     * content.
     */
    private ArrayList<YoutubeVideoVO> videos = new ArrayList<YoutubeVideoVO>();

    /** The third flag is not read. */
    public void setParam(int categoryPosition, boolean isHistory, boolean isMore) {
        this.categoryPosition = categoryPosition;
        this.isHistory = isHistory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView lvVideo = new ListView(getActivity());
        adapter = new VideoListAdapter(getActivity());
        lvVideo.setAdapter(adapter);
        lvVideo.setOnItemClickListener(this);
        // The history is loaded in onResume instead, so it refreshes on returning from the player.
        if (!isHistory) {
            loadVideos();
        }
        return lvVideo;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHistory) {
            showVideos(getHistory(getActivity()));
        }
    }

    private void showVideos(ArrayList<YoutubeVideoVO> videos) {
        this.videos = videos;
        adapter.setParam(videos, null);
    }

    /** Fetches the category's playlist off the main thread; when that fails the list stays empty. */
    private void loadVideos() {
        // For example, category 1 asks for up to 50 items of PLAYLIST_IDS[1]; the base comes from
        // getYoutubeApi and must end with a slash.
        final String url = APIConstant.getYoutubeApi() + "playlistItems?part=snippet&maxResults=50&playlistId="
                + APIConstant.PLAYLIST_IDS[categoryPosition] + "&key=" + APIConstant.GOOGLE_KEY_API_YOUTUBE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // The \A delimiter makes next() return the whole stream as a single string.
                    final ArrayList<YoutubeVideoVO> loaded = parseItems(new JSONObject(
                            new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("items"));
                    // The network call and parsing run on this thread; only the adapter update is
                    // posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showVideos(loaded);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YoutubeVideoVO video = videos.get(position);
        // The player receives a copy, so a later reload here does not change its list.
        MyYoutubePlayer.listVideos = new ArrayList<YoutubeVideoVO>(videos);
        MyYoutubePlayer.position = position;
        Intent intent = new Intent(getActivity(), MyYoutubePlayer.class);
        intent.putExtra(Constants.VIDEO_ID, video);
        startActivity(intent);
        // Recorded after the player starts, so the history shows the video on the next resume.
        addVideo(getActivity(), getVideoFromYoutubeVideo(video, true));
    }

    /** Data API playlist items, each {"snippet": {"title", "resourceId": {"videoId"}}}, as videos. */
    private static ArrayList<YoutubeVideoVO> parseItems(JSONArray items) throws JSONException {
        ArrayList<YoutubeVideoVO> videos = new ArrayList<YoutubeVideoVO>();
        // An item lacking snippet, title or resourceId.videoId throws, and the caller's catch then
        // discards the whole list.
        for (int i = 0; i < items.length(); i++) {
            JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
            videos.add(new YoutubeVideoVO(snippet.getString("title"),
                    snippet.getJSONObject("resourceId").getString("videoId")));
        }
        return videos;
    }

    /** The video as a playlist item, the form the history keeps. The flag is not read. */
    public static JSONObject getVideoFromYoutubeVideo(YoutubeVideoVO video, boolean isWatched) {
        JSONObject item = new JSONObject();
        try {
            // Writes only the fields parseItems reads, so the result round-trips through it.
            item.put("snippet", new JSONObject().put("title", video.getTitle())
                    .put("resourceId", new JSONObject().put("videoId", video.getResourceId().getVideoId())));
        } catch (JSONException e) {
        }
        return item;
    }

    private static ArrayList<YoutubeVideoVO> getHistory(Context context) {
        try {
            // Any exception while reading or parsing yields an empty list.
            return parseItems(new JSONArray(SharedPrefUtils.getString(context, KEY_HISTORY)));
        } catch (Exception e) {
            return new ArrayList<YoutubeVideoVO>();
        }
    }

    /** Puts the video first in the history, dropping an earlier entry of the same video. */
    public static void addVideo(Context context, JSONObject item) {
        // The new item goes in at index 0, and older entries follow in their stored order.
        JSONArray history = new JSONArray().put(item);
        try {
            // Example: with history [B, A], adding A gives [A, B], and adding B after that gives
            // [B, A].
            String videoId = parseItems(history).get(0).getResourceId().getVideoId();
            for (YoutubeVideoVO video : getHistory(context)) {
                // Skipping every entry with the same id keeps each video only once.
                if (!videoId.equals(video.getResourceId().getVideoId())) {
                    history.put(getVideoFromYoutubeVideo(video, true));
                }
            }
        } catch (JSONException e) {
        }
        SharedPrefUtils.setString(context, KEY_HISTORY, history.toString());
    }
}

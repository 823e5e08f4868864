/*
 * Shows video titles in the platform's activated row layout; the caller sets the public fields
 * selected and isPlaying, and getView reads them on every call.
 */
package com.quaralio.kh_cooking_video.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaralio.kh_cooking_video.model.YoutubeVideoVO;

import java.util.ArrayList;

/**
 * Rows of video titles. While isPlaying is set, the row at selected is marked as playing.
 */
public class VideoListAdapter extends ArrayAdapter<YoutubeVideoVO> {

    /**
     * -1 matches no row, so nothing is activated.
     */
    public int selected = -1;
    public boolean isPlaying = false;

    public VideoListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_activated_1);
    }

    /** The second argument is not read. */
    public void setParam(ArrayList<YoutubeVideoVO> listVideos, Object extra) {
        // clear and addAll each notify the list by default, so it redraws at once with the new
        // content.
        clear();
        addAll(listVideos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTitle());
        row.setActivated(isPlaying && position == selected);
        return row;
    }
}

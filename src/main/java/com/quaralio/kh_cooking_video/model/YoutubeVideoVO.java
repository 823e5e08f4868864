/*
 * Title and video id pair, nested like the Data API snippet so the id is read through
 * getResourceId; it is Serializable so it can travel as an intent extra.
 */
package com.quaralio.kh_cooking_video.model;

import java.io.Serializable;

/**
 * A video as the YouTube Data API's playlist item snippet describes it.
 */
public class YoutubeVideoVO implements Serializable {

    private String title;
    private ResourceId resourceId;

    public YoutubeVideoVO(String title, String videoId) {
        this.title = title;
        this.resourceId = new ResourceId(videoId);
    }

    public String getTitle() {
        return title;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    /**
     * Holds only the video id, mirroring the snippet's resourceId object.
     */
    public static class ResourceId implements Serializable {

        private String videoId;

        public ResourceId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}

/*
 * Shared constants for the home tab and for the intent extra that passes a video to the player.
 */
package com.quaralio.kh_cooking_video.constants;

public class Constants {

    /** Home opens on this tab: 0 is the category list, 1 the new videos. */
    public static final int TAB_DEFAULT = 1;
    /** Intent extra carrying the YoutubeVideoVO to play. */
    public static final String VIDEO_ID = "VIDEO_ID";
}

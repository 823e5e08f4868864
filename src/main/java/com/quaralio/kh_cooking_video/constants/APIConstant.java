/*
 * Holds the Data API key, the base URL and three per-category arrays. One category position
 * indexes all three arrays, so they must keep the same length and order.
 */
package com.quaralio.kh_cooking_video.constants;

import com.quaralio.kh_cooking_video.R;

/**
 * YouTube Data API settings and the per-category data, each array indexed like R.array.video_types.
 */
public class APIConstant {

    /**
     * Sent as the key parameter of playlist requests and also used to initialise the player.
     */
    public static final String GOOGLE_KEY_API_YOUTUBE = "YOUR_YOUTUBE_API_KEY";

    /** The system property "youtube.api" points the app at another Data API server. */
    public static String getYoutubeApi() {
        return System.getProperty("youtube.api", "https://www.googleapis.com/youtube/v3/");
    }

    /**
     * Looked up by category position when the list fragment builds its request URL.
     */
    public static final String[] PLAYLIST_IDS = {
            "PL_KH_COOKING_SOUP", "PL_KH_COOKING_STIR_FRY", "PL_KH_COOKING_DESSERT", "PL_KH_COOKING_DRINK"
    };

    public static final int[] ICON_CATS = {
            R.drawable.ic_cat_soup, R.drawable.ic_cat_stir_fry, R.drawable.ic_cat_dessert, R.drawable.ic_cat_drink
    };

    public static final int[] ICON_CAT_SELECTEDS = {
            R.drawable.ic_cat_soup_selected, R.drawable.ic_cat_stir_fry_selected,
            R.drawable.ic_cat_dessert_selected, R.drawable.ic_cat_drink_selected
    };
}

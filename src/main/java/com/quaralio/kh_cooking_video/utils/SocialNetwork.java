/*
 * Static helpers that start other apps: a share chooser for a text link, and the store page for
 * rating.
 */
package com.quaralio.kh_cooking_video.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.quaralio.kh_cooking_video.R;

public class SocialNetwork {

    public static void share_app(String urlAppLink, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, urlAppLink);
        // The chooser lets the user pick the target app; its title comes from resources.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_share)));
    }

    /** Opens this app's page in the store app, or on the web when nothing handles that. */
    public static void openRating(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // startActivity throws ActivityNotFoundException when no app handles market links, and
            // only then is the web page opened.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

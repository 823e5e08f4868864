/*
 * Main screen that hosts a navigation drawer and swaps content fragments into R.id.container as
 * drawer entries are chosen. The chosen language is held in a static field, saved in shared
 * preferences, and applied by updating the resource locale; if none is stored at creation, a
 * dialog that cannot be cancelled asks for one and then restarts the activity. The options menu
 * shows a flag for the current language and reopens that dialog. On the home fragment, back has to
 * be pressed twice within three seconds to leave; on any other fragment it selects the home drawer
 * entry.
 */
package com.quaralio.kh_cooking_video.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quaralio.kh_cooking_video.BaseAppCompatActivity;
import com.quaralio.kh_cooking_video.R;
import com.quaralio.kh_cooking_video.utils.SharedPrefUtils;
import com.quaralio.kh_cooking_video.utils.SocialNetwork;

import java.util.Locale;

public class MainActivity extends BaseAppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    public static String KEY_LANGUAGE = "KEY_LANGUAGE";
    public static String KM = "km";
    public static String EN = "en";
    /**
     * Static, so the dialog's listeners and the static helpers can read and write it; it stays
     * null until onCreate reads it from preferences.
     */
    public static String language;

    private boolean is_destroyed = false;
    private boolean is_pause = false;
    private boolean is_show = false;

    private Handler mHandler = new Handler();
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Holds the last title, so drawer entries that set no title leave the shown title unchanged.
     */
    public CharSequence mTitle;
    /**
     * Set by the first back press on the home screen and cleared three seconds later by a delayed
     * task.
     */
    private boolean isDoubleBackPressed=false;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        language = SharedPrefUtils.getString(this, KEY_LANGUAGE);
        // A null, empty or whitespace-only stored value all count as no language chosen.
        if (language == null || language.trim().length() == 0) {
            dialogLanguageSetting(this);
        }
    }

    /**
     * Static so any activity can open it; the activity passed in is the one that is restarted when
     * OK is tapped.
     */
    public static void dialogLanguageSetting(final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes the dialog, so the user has to press OK.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_custom_dialog);

        RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.rg);
        final RadioButton rbKm = (RadioButton) dialog.findViewById(R.id.rbKm);
        RadioButton rbEn = (RadioButton) dialog.findViewById(R.id.rbEn);

        // A null language falls to the else branch, so English is preselected by default.
        if (KM.equalsIgnoreCase(language)) {
            rbKm.setChecked(true);
        } else {
            rbEn.setChecked(true);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (radioGroup.getId() == R.id.rg) {
                    language = (rbKm.isChecked()) ? KM : EN;
                }
            }
        });

        // Set once before any change, so pressing OK without touching the radio group saves the
        // preselected language.
        language = (rbKm.isChecked()) ? KM : EN;
        TextView btnOk = (TextView) dialog.findViewById(R.id.btnOk);
        // Clearing the transformation method shows the label exactly as written instead of, for
        // example, in all caps from the button style.
        btnOk.setTransformationMethod(null);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefUtils.setString(context, KEY_LANGUAGE, language);
                // The locale is applied before the restart so that the new activity loads its
                // strings in the chosen language.
                updateResources((rbKm.isChecked()) ? KM : EN, context);
                openMainActivity(context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void openMainActivity(Activity context) {
        context.startActivity(new Intent(context, MainActivity.class));
        // finish closes the calling activity, so the restarted MainActivity replaces it instead of
        // stacking on top of it.
        context.finish();
    }

    /**
     * Update resources when change locale language
     * */
    public static void updateResources(String languageCode, Context context) {
        // Both Locale.setDefault and the resource configuration are changed, so later getString
        // calls in this process use the new language.
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Entries 2 to 4 and 6 leave title null and keep the current title.
        String title = null;
        switch (position) {
            case 0 :
                title = getString(R.string.title_nav_home);
                HomeFragment frag = new HomeFragment();
                // The fragment is tagged with its title; onBackPressed finds the home screen by
                // that same tag, so the two strings must stay equal.
                fragmentManager.beginTransaction().replace(R.id.container, frag , title).commit();
                break;

            case 1 :
                title = getString(R.string.title_nav_history);
                VideoListFragment history_frag = new VideoListFragment();
                // The history list uses index 0, with the first flag true and the second false.
                history_frag.setParam(0, true, false);
                fragmentManager.beginTransaction().replace(R.id.container, history_frag, title).commit();
                break;

            case 2 :
                String urlAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                SocialNetwork.share_app(urlAppLink, this);
                break;

            case 3 :
                SocialNetwork.openRating(this);
                break;

            case 4 :
                // Developer link to app
                openPlayStoreByDev();
                break;

            case 5 :
                title = getString(R.string.title_nav_about);
                AboutFragment about_frag = AboutFragment.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container, about_frag , title).commit();
                break;
            case 6 :
                break;
        }
        if (title != null) {
            mTitle = title;
        }
        // setTitle runs on every selection; entries that do not change screens reapply the
        // previous mTitle.
        setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only while the drawer is closed; when the drawer is open, the
        // default handling is used instead.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.menu_homepage, menu);

            MenuItem item = menu.findItem(R.id.action_language);
            // Only km shows the Cambodian flag; any other value shows the English flag.
            if (language.equalsIgnoreCase(KM)) {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_cambod_flat_small));
            } else {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_england_flat_small));
            }
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_language) {
            dialogLanguageSetting(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        String currentfragTag = getString(R.string.title_nav_home);
        // The home screen is detected by looking up the fragment tagged with the home title.
        if (getSupportFragmentManager().findFragmentByTag(currentfragTag) != null) {
            if (isDoubleBackPressed) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, getString(R.string.back_pressed_exist_app), Toast.LENGTH_SHORT).show();
                // On the first press a toast is shown and the flag is cleared after 3000 ms; a
                // second press before then runs the default back handling.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDoubleBackPressed = false;
                    }
                },3000);
            }
            // Set after both branches, so the first press arms the flag for the next one.
            isDoubleBackPressed = true;
        } else {
            // Away from the home screen, back selects drawer entry 0, which replaces the content
            // with a HomeFragment.
            mNavigationDrawerFragment.selectItem(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        is_pause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        is_destroyed = true;
    }

    private void openPlayStoreByDev() {
        try {
            // Tries the store app's publisher search first; if no activity handles the market
            // scheme, it falls back to the web search URL, and any failure there is ignored.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Example Publisher")));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub: " + "Example Publisher")));
            } catch (Exception ex) {
            }
        }
    }
}

/*
 * Robolectric tests that drive the app as a user does: launch, language choice, drawer entries,
 * back handling, the home pager and categories, playback, the watch history and player error
 * recovery. A local Data API server, started once for the class, answers playlistItems requests
 * from a file, and its address replaces the Data API base through the youtube.api property. List
 * loads and drawer motion finish on later messages, so helpers wait for background fetches and
 * idle the main looper. Static state, such as the chosen category and the player's list, outlives
 * a single test, so tests restore or set what they rely on.
 */
package com.quaralio.kh_cooking_video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.*;
import com.quaralio.kh_cooking_video.constants.*;
import com.quaralio.kh_cooking_video.model.YoutubeVideoVO;
import com.quaralio.kh_cooking_video.ui.*;
import com.quaralio.kh_cooking_video.utils.SharedPrefUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import dataapi.DataApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The titles the soup playlist reply lists, in order.
     */
    private static final List<String> SOUPS = Arrays.asList("Samlor Korko", "Samlor Machu Kroeung", "Num Banh Chok");
    /**
     * The web store page for this package, as openRating builds it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.quaralio.kh_cooking_video";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startDataApi() throws Exception {
        // Set before any activity runs; getYoutubeApi reads the property on every request.
        System.setProperty("youtube.api", DataApiServer.start("stubs/dataapi/playlistItems.tsv"));
    }

    /** Starts the app as the launcher does, English already chosen. */
    private MainActivity start() {
        // A saved language keeps the first-run language dialog from appearing.
        SharedPrefUtils.setString(app, MainActivity.KEY_LANGUAGE, MainActivity.EN);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static void idleFor(int millis) {
        // Runs main looper messages due within the given time and advances the clock; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(View list, int position) {
        ((ListView) list).performItemClick(null, position, position);
        idleFor(0);
    }

    private static Intent next(Activity activity) {
        // Removes the intent from the queue of started ones, so each call sees the next start.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static View pickDrawerEntry(MainActivity activity, int position) {
        // Taps an entry in the drawer list and returns the view of the fragment then in the
        // container.
        tap(activity.findViewById(R.id.navigation_drawer), position);
        return shown(activity).getView();
    }

    private static int resId(Drawable drawable) {
        // Works because Robolectric records the resource each drawable was loaded from.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int flag(MainActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // Builds the menu as the action bar would; an empty menu gives 0, otherwise the first
        // item's icon, which is the language flag.
        activity.onCreateOptionsMenu(menu);
        return menu.size() == 0 ? 0 : resId(menu.getItem(0).getIcon());
    }

    /** The drawer slides on drawn frames, which Robolectric does not draw: one late frame ends it. */
    private static boolean drawerOpen(MainActivity activity) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The wait lets the drawer's animation time pass, and computeScroll then applies the final
        // position.
        idleFor(1000);
        drawer.computeScroll();
        idleFor(0);
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /** A home page's list, once its fetch is shown. */
    private static ListView page(MainActivity activity, int index) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_home);
        // instantiateItem returns the page fragment already created for that index.
        ListView list = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        // Up to 50 rounds of 100 ms, five seconds in all, wait for the fetch thread, idling each
        // time so its posted update shows.
        for (int i = 0; i < 50 && list.getCount() == 0; i++) {
            Thread.sleep(100);
            idleFor(0);
        }
        return list;
    }

    private static List<String> titles(View list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < ((ListView) list).getCount(); i++) {
            // The items are YoutubeVideoVO because the lists use VideoListAdapter.
            titles.add(((YoutubeVideoVO) ((ListView) list).getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static TextView tab(MainActivity activity, int index) {
        // Tab 0 is the category tab and tab 1 the new videos tab.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.tabstrip_home)).getChildAt(index);
    }

    @Test
    public void launcherIntentOpensHome() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void firstRunAsksForTheLanguageAndRestartsInIt() {
        // No language is saved here, so the dialog opens with English checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbEn)).isChecked());
        dialog.findViewById(R.id.rbKm).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        // Confirming a new language finishes the activity and starts it again, and the next intent
        // rebuilds it in the chosen language.
        assertTrue(activity.isFinishing());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next(activity)).setup().get();
        assertEquals("ទំព័រដើម", restarted.getTitle().toString());
    }

    @Test
    public void aLaterStartAppliesTheSavedLanguage() {
        SharedPrefUtils.setString(app, MainActivity.KEY_LANGUAGE, MainActivity.KM);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The saved language applies on start with no dialog, and the menu shows its flag.
        assertEquals("ទំព័រដើម", activity.getTitle().toString());
        assertEquals(R.drawable.ic_cambod_flat_small, flag(activity));
    }

    @Test
    public void languageItemShowsTheFlagOpensTheDialogAndHidesWithTheDrawer() {
        MainActivity activity = start();
        assertEquals(R.drawable.ic_england_flat_small, flag(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_language));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // With the drawer open, the rebuilt menu is empty, so flag returns 0.
        assertEquals(0, flag(activity));
    }

    @Test
    public void homeButtonOpensTheDrawerAndAnEntryClosesItAndRuns() {
        MainActivity activity = start();
        // The home button goes through the drawer toggle, which opens the drawer.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(drawerOpen(activity));
        pickDrawerEntry(activity, 1);
        assertFalse(drawerOpen(activity));
        assertEquals("History", activity.getTitle().toString());
        // The manager holds the drawer fragment and the History fragment, so History replaced
        // Home.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aboutShareRateAndMoreApps() {
        MainActivity activity = start();
        // Entries follow the drawer's order: 1 History, 2 Share, 3 Rate, 4 More apps, 5 About.
        pickDrawerEntry(activity, 5);
        String about = ((TextView) activity.findViewById(R.id.tvContent)).getText().toString();
        assertTrue(about.startsWith("Khmer Cooking Video\nKhmer cooking videos"));
        activity.findViewById(R.id.btnShare).performClick();
        // Share wraps the send intent in a chooser, so the link is read from EXTRA_INTENT.
        assertEquals(STORE, next(activity).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.btnRating).performClick();
        assertEquals("market://details?id=com.quaralio.kh_cooking_video", next(activity).getDataString());
        pickDrawerEntry(activity, 2);
        assertEquals(Intent.ACTION_CHOOSER, next(activity).getAction());
        pickDrawerEntry(activity, 4);
        // More apps opens a store search by publisher.
        assertEquals("market://search?q=pub:Example Publisher", next(activity).getDataString());

        // Without a store app, rating opens the store page in a browser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)),
                new ResolveInfo());
        // With activity checks on, an intent that nothing resolves throws
        // ActivityNotFoundException, so only the web URL registered above can start.
        shadowOf(app).checkActivities(true);
        pickDrawerEntry(activity, 3);
        assertEquals(STORE, next(activity).getDataString());
    }

    @Test
    public void backLeavesHomeOnASecondPressWithinThreeSecondsAndElsewhereGoesHome() {
        MainActivity activity = start();
        pickDrawerEntry(activity, 5);
        // Back from another screen returns to Home instead of leaving.
        activity.onBackPressed();
        idleFor(0);
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.onBackPressed();
        // The first back press on Home only warns.
        assertEquals("Press back again to leave", ShadowToast.getTextOfLatestToast());
        idleFor(3000);
        // After three seconds the earlier press no longer counts, so this one only warns again.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Two presses within the window leave the app.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void demoFragmentInflatesItsEmptyLayoutWithAMenu() {
        DemoFragment demo = new DemoFragment();
        start().getSupportFragmentManager().beginTransaction().replace(R.id.container, demo).commitNow();
        assertEquals(0, ((ViewGroup) demo.getView()).getChildCount());
        assertTrue(demo.hasOptionsMenu());
    }

    @Test
    public void homeOpensOnNewAndACategoryIsPickedFromItsTab() throws Exception {
        MainActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_home);
        // The app opens on tab 1, which shows the new videos of category 0, the soups.
        assertEquals(SOUPS, titles(page(activity, 1)));
        assertTrue(tab(activity, 1).isSelected());
        // Tab 0 shows the unselected icon while tab 1 is active.
        assertEquals(APIConstant.ICON_CATS[0], resId(tab(activity, 0).getCompoundDrawables()[0]));
        tab(activity, 0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(APIConstant.ICON_CAT_SELECTEDS[0], resId(tab(activity, 0).getCompoundDrawables()[0]));

        // Picking category 1 switches to the new videos tab, renames tab 0 and loads that
        // category's playlist.
        tap(page(activity, 0), 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Stir-fries", tab(activity, 0).getText().toString());
        assertEquals("Beef Lok Lak", titles(page(activity, 1)).get(0));
        Object rebuilt = pager.getAdapter();
        // Picking the category that is already current switches to tab 1 again but keeps the same
        // pager adapter.
        pager.setCurrentItem(0);
        tap(page(activity, 0), 1);
        assertEquals(1, pager.getCurrentItem());
        assertSame(rebuilt, pager.getAdapter());
        // Back to the first category, which the process keeps, for the other tests.
        tap(page(activity, 0), 0);
    }

    @Test
    public void anUnknownPlaylistLeavesTheListEmpty() throws Exception {
        // The local server has no playlist with this id, so the fetch fails and nothing is shown;
        // finally restores the shared array for the other tests.
        APIConstant.PLAYLIST_IDS[0] = "PL_UNKNOWN";
        try {
            assertEquals(0, page(start(), 1).getCount());
        } finally {
            APIConstant.PLAYLIST_IDS[0] = "PL_KH_COOKING_SOUP";
        }
    }

    @Test
    public void aTappedVideoPlaysAndTheHistoryKeepsItNewestFirstAcrossRestarts() throws Exception {
        MainActivity activity = start();
        ListView videos = page(activity, 1);
        // Row 2 starts the player with that video as the extra and as the current item of the
        // static list.
        tap(videos, 2);
        Intent play = next(activity);
        assertEquals(MyYoutubePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(SOUPS.get(2), ((YoutubeVideoVO) play.getSerializableExtra(Constants.VIDEO_ID)).getTitle());
        assertEquals(SOUPS.get(2), MyYoutubePlayer.listVideos.get(MyYoutubePlayer.position).getTitle());
        // Taps on 0, 2 and 0 leave each video in the history once, the latest first.
        tap(videos, 0);
        tap(videos, 2);
        tap(videos, 0);
        List<String> watched = Arrays.asList(SOUPS.get(0), SOUPS.get(2));
        assertEquals(watched, titles(pickDrawerEntry(activity, 1)));

        // A new activity reads the same preferences, so the history survives.
        ActivityController<MainActivity> restarted = Robolectric.buildActivity(MainActivity.class).setup();
        View history = pickDrawerEntry(restarted.get(), 1);
        assertEquals(watched, titles(history));
        // Playing the older entry moves it to the front, and resuming shows this because the
        // history reloads in onResume.
        tap(history, 1);
        restarted.pause().stop().restart().resume();
        assertEquals(Arrays.asList(SOUPS.get(2), SOUPS.get(0)), titles(history));
    }

    private static ActivityController<MyYoutubePlayer> startPlayer() {
        // The player view shows the loaded video's id as its text, and the tests read that text.
        MyYoutubePlayer.listVideos = new ArrayList<YoutubeVideoVO>(Arrays.asList(new YoutubeVideoVO("Fish Amok", "amok"),
                new YoutubeVideoVO("Lok Lak", "loklak"), new YoutubeVideoVO("Num Ansom", "ansom")));
        MyYoutubePlayer.position = 0;
        Intent intent = new Intent().putExtra(Constants.VIDEO_ID, MyYoutubePlayer.listVideos.get(0));
        return Robolectric.buildActivity(MyYoutubePlayer.class, intent);
    }

    @Test
    public void playerSwitchesOnceThroughTheAdThenDirectlyAndRecordsEachSwitch() {
        MyYoutubePlayer player = startPlayer().setup().get();
        TextView video = (TextView) player.findViewById(R.id.youtube_view);
        ListView list = (ListView) player.findViewById(R.id.lvItemVideo);
        assertEquals("Fish Amok", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(list.getAdapter().getView(0, null, list).isActivated());

        // The first switch keeps the old video loaded until 150 ms pass; the later switch to row 1
        // is immediate.
        list.performItemClick(null, 2, 2);
        assertEquals("amok", video.getText().toString());
        idleFor(150);
        assertEquals("ansom", video.getText().toString());
        // The row that is playing is the activated one.
        assertTrue(list.getAdapter().getView(2, null, list).isActivated());
        list.performItemClick(null, 1, 1);
        assertEquals("loklak", video.getText().toString());
        // Each switch was recorded in the history, newest first.
        assertEquals(Arrays.asList("Lok Lak", "Num Ansom"), titles(pickDrawerEntry(start(), 1)));

        // Rows tapped before the player starts play once it does.
        ActivityController<MyYoutubePlayer> starting = startPlayer().create();
        list = (ListView) starting.get().findViewById(R.id.lvItemVideo);
        tap(list, 1);
        idleFor(150);
        tap(list, 2);
        // The activity has only been created so far; the last tap, on row 2, plays once it is
        // started and resumed.
        starting.start().resume().visible();
        idleFor(0);
        assertEquals("ansom", ((TextView) starting.get().findViewById(R.id.youtube_view)).getText().toString());
    }

    @Test
    public void aRecoverablePlayerErrorShowsItsDialogAndStartsAgainOnReturn() {
        MyYoutubePlayer player = startPlayer().setup().get();
        YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);
        // Clearing the text shows that the later id comes from the new initialisation.
        view.setText("");
        player.onInitializationFailure(view, YouTubeInitializationResult.SERVICE_MISSING);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // The dialog's button started an activity, and returning its result initialises the player
        // again.
        shadowOf(player).receiveResult(next(player), Activity.RESULT_OK, null);
        idleFor(0);
        assertEquals("amok", view.getText().toString());
        // A non-recoverable error only shows a toast with the error's name.
        player.onInitializationFailure(view, YouTubeInitializationResult.NETWORK_ERROR);
        assertEquals("The player could not start (NETWORK_ERROR)", ShadowToast.getTextOfLatestToast());
    }
}

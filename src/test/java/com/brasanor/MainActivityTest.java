/*
 * Tests MainActivity through repeated launches that share one preferences file within a test: what
 * the screen shows, which wallpaper component stays enabled, the first-launch alarm, the four
 * buttons and their fallback chains, the rate prompt schedule kept in "rateCounter", and the three
 * ways the back key leads to finishing. Helpers press a button with a full down-up gesture and
 * limit which intents resolve, so that each fallback step can be reached.
 */
package com.brasanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.Cute.Live.Wallpapers.Strawberry.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Context app;

    @Before
    public void runTasksInPlace() {
        app = RuntimeEnvironment.getApplication();
        // Any AsyncTask started by the code under test runs at once on the calling thread, so its
        // result is in place when a launch returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Each call builds a fresh activity, while preferences and alarms stay in the application
     * across calls in one test, which is how repeated launches count up.
     */
    MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void press(View button) {
        // Every button pressed here must switch to setsel on down and back to set on up, the same
        // feedback SetTouchListener gives the Set button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(R.drawable.setsel, shadowOf(button.getBackground()).getCreatedFromResId());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(R.drawable.set, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /** With checkActivities on, only the intents given here find an activity. */
    void onlyResolvable(Intent... intents) {
        // With checkActivities on, startActivity throws for any intent that nothing resolves; each
        // given intent gets a resolver in package "store", the package later passed to
        // removeResolveInfosForIntent to take it away. Called with no intents, nothing resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Intent intent : intents) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "store";
            info.activityInfo.name = "store.Viewer";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        }
    }

    Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    int rateCounter() {
        // -1 means the counter was never written.
        return app.getSharedPreferences(MainActivity.prefsName, 0).getInt("rateCounter", -1);
    }

    @Test
    public void launcherShowsTitleAndButtonsInCustomFontsAndKeepsOneWallpaper() {
        MainActivity activity = launch();

        assertEquals("Live Wallpaper", activity.titleView.getText().toString());
        assertEquals("Set", activity.setButton.getText().toString());
        assertEquals("Share", activity.shareButton.getText().toString());
        assertEquals("Rate", activity.rateButton.getText().toString());
        assertEquals("More", activity.moreButton.getText().toString());
        // The title face is a loaded font, not the default, and the same objects sit on the title
        // and the buttons.
        assertNotEquals(Typeface.DEFAULT, activity.titleTypeface);
        assertSame(activity.titleTypeface, activity.titleView.getTypeface());
        assertSame(activity.restTypeface, activity.setButton.getTypeface());
        assertSame(activity.restTypeface, activity.moreButton.getTypeface());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        PackageManager pm = app.getPackageManager();
        // A normal launch disables RainWallpaperActivity and leaves WallpaperActivity at its
        // default state, which becomes the active component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, RainWallpaperActivity.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(new ComponentName(app, WallpaperActivity.class)));
        assertEquals(new ComponentName(app, WallpaperActivity.class), activity.activeComponent);

        // A launch makes one banner request and one interstitial request on unit
        // "interstitial-unit"; the back-key tests count on from this single request.
        assertEquals(1, activity.adView.requests.size());
        assertEquals("interstitial-unit", activity.interstitialAd.unitId);
        assertEquals(1, activity.interstitialAd.requests.size());
    }

    @Test
    public void rainModeKeepsTheRainWallpaperAndDisablesTheOther() {
        // RainMode.Launcher is a MainActivity that makes the opposite choice.
        MainActivity activity = Robolectric.buildActivity(RainMode.Launcher.class).setup().get();

        assertEquals(new ComponentName(app, RainWallpaperActivity.class), activity.activeComponent);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, WallpaperActivity.class)));
    }

    @Test
    public void firstLaunchAloneSchedulesTheUnlockAlarm() {
        // Two launches leave one alarm and "PrviPut" stored as false, read here with true as the
        // default.
        launch();
        launch();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertFalse(app.getSharedPreferences(MainActivity.prefsName, 0).getBoolean("PrviPut", true));
    }

    @Test
    @Config(qualifiers = "ja")
    public void languageTheFontsLackGetsTheAlternateFonts() {
        // Under the "ja" qualifier the alternate faces, which differ from the main ones, go on the
        // title and the buttons.
        MainActivity activity = launch();

        assertNotEquals(activity.titleTypeface, activity.altTitleTypeface);
        assertSame(activity.altTitleTypeface, activity.titleView.getTypeface());
        assertSame(activity.altRestTypeface, activity.shareButton.getTypeface());
        assertSame(activity.altRestTypeface, activity.rateButton.getTypeface());
    }

    @Test
    public void setOpensThePickerOnTheActiveWallpaper() {
        MainActivity activity = launch();
        press(activity.setButton);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertEquals(activity.activeComponent, started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void setFallsBackToTheWallpaperListThenToAToast() {
        MainActivity activity = launch();
        // Only the chooser resolves, so starting the picker throws and the fallback starts the
        // chooser instead.
        onlyResolvable(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        press(activity.setButton);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // With the chooser's resolver removed, both steps fail, nothing is started and the
        // set_error toast shows.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), "store");
        press(activity.setButton);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.set_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = launch();
        press(activity.shareButton);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing wraps an ACTION_SEND carrying the https store link inside a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithNothingToTakeItShowsAToast() {
        MainActivity activity = launch();
        // With nothing resolving, not even the chooser can start, which gives the share_error
        // toast.
        onlyResolvable();
        press(activity.shareButton);

        assertEquals(app.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStoreAndStopsThePrompt() {
        MainActivity activity = launch();
        press(activity.rateButton);

        // Rating opens the market URI, and 100 is then stored in rateCounter.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(100, rateCounter());
    }

    @Test
    public void rateFallsBackToTheWebThenStoresOneWithAToast() {
        MainActivity activity = launch();
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        // Only the http web link resolves, so the market start fails, the web page is started and
        // 100 is stored again.
        onlyResolvable(view(web));
        press(activity.rateButton);
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(100, rateCounter());

        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(view(web), "store");
        // When neither start succeeds, rateCounter becomes 1 rather than 100 and the rating_error
        // toast shows.
        press(activity.rateButton);
        assertEquals(1, rateCounter());
        assertEquals(app.getString(R.string.rating_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreSearchesTheStoreForThePublisher() {
        MainActivity activity = launch();
        press(activity.moreButton);

        // More opens a market search for the publisher named Publisher.
        assertEquals(Uri.parse("market://search?q=pub:Publisher"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void moreFallsBackToTheWebThenToAToast() {
        MainActivity activity = launch();
        String web = "http://play.google.com/store/search?q=pub:Publisher";
        // Only the web search resolves, so it is started; once it is removed too, the gp_error
        // toast shows.
        onlyResolvable(view(web));
        press(activity.moreButton);
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(view(web), "store");
        press(activity.moreButton);
        assertEquals(app.getString(R.string.gp_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptShowsOnTheSecondAndFourthLaunchOnly() {
        boolean[] shown = new boolean[6];
        for (int i = 0; i < shown.length; i++) {
            // A launch counts as showing the prompt when the latest dialog is no longer the one
            // taken just before it.
            Dialog before = ShadowAlertDialog.getLatestDialog();
            launch();
            shown[i] = ShadowAlertDialog.getLatestDialog() != before;
        }
        // Prompts come on launches 2 and 4 only, and after six launches the stored counter is 4,
        // not 6.
        assertEquals("[false, true, false, true, false, false]", java.util.Arrays.toString(shown));
        assertEquals(4, rateCounter());
    }

    @Test
    public void ratePromptWaitsWhileTheCheckSaysNo() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, BackgroundChecker.check returns false, so two launches show no
        // dialog and never write rateCounter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        launch();

        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(-1, rateCounter());
    }

    @Test
    public void ratePromptOkOpensTheStoreAndCancelOnlyCloses() {
        // A preset 1 makes this first launch show the prompt and store 2, as the second launch
        // does in the schedule test.
        app.getSharedPreferences(MainActivity.prefsName, 0).edit().putInt("rateCounter", 1).commit();
        MainActivity activity = launch();
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button only dismisses the prompt: nothing is started, and the counter keeps
        // the 2 the launch stored.
        prompt.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, rateCounter());

        // showRateDialog is called directly to reach the positive button, which opens the market
        // and stores 100.
        activity.showRateDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(100, rateCounter());

        // Rated: no prompt comes again.
        Dialog last = ShadowAlertDialog.getLatestDialog();
        launch();
        assertSame(last, ShadowAlertDialog.getLatestDialog());
        assertEquals(100, rateCounter());
    }

    @Test
    public void backWithAReadyInterstitialShowsItAndExits() {
        MainActivity activity = launch();
        // Marking the interstitial as loaded makes the back key show it once and finish at once.
        activity.interstitialAd.loaded = true;
        activity.onBackPressed();

        assertEquals(1, activity.interstitialAd.shown);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReloadsTheInterstitialAndExitsWhenItLoads() {
        MainActivity activity = launch();
        // With no ad loaded, back keeps the activity open and sends a second interstitial request
        // after the launch's first.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, activity.interstitialAd.requests.size());

        activity.interstitialAd.loaded = true;
        // Calling the listener's a(), as the ad library would when loading completes, shows the ad
        // and finishes, the same steps ExitAdListener takes.
        activity.interstitialAd.listener.a();
        assertEquals(1, activity.interstitialAd.shown);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backExitsAfterTheTimerWhenNoAdLoads() {
        MainActivity activity = launch();
        activity.onBackPressed();
        // Still open after 1000 ms and finishing by 1300 ms puts the timer's length above 1000 and
        // at most 1300 ms; the ad, never loaded, is never shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.interstitialAd.shown);
    }
}

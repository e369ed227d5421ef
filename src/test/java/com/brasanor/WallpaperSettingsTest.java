/*
 * Checks the settings screen as the user meets it. It covers the preferences shown in particle and
 * rain mode, how each choice reaches the preference file, and how the stored Brojac count cuts the
 * background list. It also covers when interstitials are requested and shown across activities of
 * one process, how banner failures are logged, and what the more entry does with and without a
 * store app. Preferences are driven through their own listeners, and ads are inspected through
 * their requests, listeners and show counts.
 */
package com.brasanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.Cute.Live.Wallpapers.Strawberry.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences(MainActivity.prefsName, 0);

    @Before
    public void newProcess() {
        // sessionCounter is static and outlives a single test, so it is zeroed to let each test
        // count changes as a fresh process would.
        UIApplication.sessionCounter = 0;
    }

    static WallpaperSettings open(Class<? extends WallpaperSettings> type) {
        // setup runs create, start, post-create, resume and visible, so the preferences exist
        // before a test looks them up.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The user picks a value in the preference's dialog. */
    static void choose(WallpaperSettings settings, String key, Object value) {
        Preference preference = settings.findPreference(key);
        // The listener decides first, as a real dialog does, and only an accepted value is stored
        // by setValue or setChecked, which persist it. The value must be a String for list
        // preferences and a Boolean otherwise.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue((String) value);
            } else {
                ((CheckBoxPreference) preference).setChecked((Boolean) value);
            }
        }
    }

    /** The screen lays out: the preferences fill it, the banner without an ad takes no room. */
    static void assertPreferencesShown(WallpaperSettings settings) {
        // Runs pending main-thread work so layout has happened before sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = settings.getListView();
        assertTrue(list.getChildCount() > 0);
        assertTrue(list.getHeight() > 0);
        assertEquals(0, settings.bannerAd.getHeight());
    }

    static CharSequence[] backgrounds(WallpaperSettings settings) {
        return ((ListPreference) settings.findPreference("optionBackground")).getEntryValues();
    }

    @Test
    public void settingsListUnlockedBackgroundsAndKeepEachChange() {
        WallpaperSettings settings = open(WallpaperSettings.class);
        assertPreferencesShown(settings);

        // With no Brojac stored, the list has 15 values ending with bg15, and one entry name per
        // value.
        CharSequence[] values = backgrounds(settings);
        assertEquals(15, values.length);
        assertEquals("bg15", values[14]);
        assertEquals(15, ((ListPreference) settings.findPreference("optionBackground")).getEntries().length);

        // Each choice goes through the screen's own listener, so the checks below show that every
        // option is saved, the checkbox included.
        choose(settings, "optionBackground", "bg3");
        choose(settings, "optionParticleType", "none");
        choose(settings, "optionParticleSpeed", "fast");
        choose(settings, "optionParticleDensity", "high");
        choose(settings, "optionParticleDirection", "left");
        choose(settings, "optionParallaxEffect", "small");
        choose(settings, "optionParallax", true);
        assertEquals("bg3", prefs.getString("optionBackground", null));
        assertEquals("none", prefs.getString("optionParticleType", null));
        assertEquals("fast", prefs.getString("optionParticleSpeed", null));
        assertEquals("high", prefs.getString("optionParticleDensity", null));
        assertEquals("left", prefs.getString("optionParticleDirection", null));
        assertEquals("small", prefs.getString("optionParallaxEffect", null));
        assertTrue(prefs.getBoolean("optionParallax", false));
        // Rain-only options are absent from the particle screen, and the rain test checks the
        // reverse.
        assertNull(settings.findPreference("optionRainSpeed"));

        // Opening makes one banner request and one opening-interstitial request, each with a
        // listener attached.
        assertEquals(1, settings.bannerAd.requests.size());
        assertNotNull(settings.bannerAd.listener);
        assertEquals(1, settings.loadingInterstitialAd.requests.size());
        assertNotNull(settings.loadingInterstitialAd.listener);
    }

    @Test
    public void rainSettingsKeepTheRainOptions() {
        // Opens the same screen with particles_mode reading RAIN.
        WallpaperSettings settings = open(RainMode.Settings.class);
        assertPreferencesShown(settings);

        assertNull(settings.findPreference("optionParticleSpeed"));
        choose(settings, "optionRainSpeed", "slow");
        choose(settings, "optionRainDensity", "high");
        choose(settings, "optionDropsSpeed", "fast");
        choose(settings, "optionDropsDensity", "low");
        choose(settings, "optionParallax", true);
        assertEquals("slow", prefs.getString("optionRainSpeed", null));
        assertEquals("high", prefs.getString("optionRainDensity", null));
        assertEquals("fast", prefs.getString("optionDropsSpeed", null));
        assertEquals("low", prefs.getString("optionDropsDensity", null));
        assertTrue(prefs.getBoolean("optionParallax", false));
        // Rain mode keeps the background list at the same length as the particle screen.
        assertEquals(15, backgrounds(settings).length);
    }

    @Test
    public void backgroundListIsCutToTheStoredCountFromFiveToTwentyFive() {
        // Written before each open, because each check reads a freshly built screen.
        prefs.edit().putInt("Brojac", 7).commit();
        CharSequence[] values = backgrounds(open(WallpaperSettings.class));
        assertEquals(7, values.length);
        assertEquals("bg7", values[6]);

        prefs.edit().putInt("Brojac", 20).commit();
        assertEquals(20, backgrounds(open(WallpaperSettings.class)).length);

        // Outside 5..25 the list stays as the preference file gives it.
        prefs.edit().putInt("Brojac", 4).commit();
        assertEquals(20, backgrounds(open(WallpaperSettings.class)).length);
    }

    @Test
    public void everyThirdChangeInTheProcessAsksForAnInterstitial() {
        WallpaperSettings first = open(WallpaperSettings.class);
        // After two changes, first holds a single request and no listener. Second's first change
        // is the third of the process and brings its count to 2, so the count spans activities.
        choose(first, "optionParticleSpeed", "fast");
        choose(first, "optionParticleDensity", "low");
        assertEquals(1, first.interstitialAd.requests.size());
        assertNull(first.interstitialAd.listener);

        WallpaperSettings second = open(WallpaperSettings.class);
        choose(second, "optionParticleSpeed", "slow");
        assertEquals(1, first.interstitialAd.requests.size());
        assertEquals(2, second.interstitialAd.requests.size());

        // The ad network loads it: it is shown.
        second.interstitialAd.loaded = true;
        second.interstitialAd.listener.a();
        assertEquals(1, second.interstitialAd.shown);

        // A loaded interstitial is shown at once on the next third change.
        second.interstitialAd.loaded = true;
        choose(second, "optionBackground", "bg2");
        choose(second, "optionParallax", false);
        assertEquals(1, second.interstitialAd.shown);
        // This is the sixth change of the process. The fourth and fifth left the show count at 1,
        // and the ad already loaded is shown with no new request.
        choose(second, "optionParticleDirection", "up");
        assertEquals(2, second.interstitialAd.shown);
        assertEquals(2, second.interstitialAd.requests.size());
    }

    @Test
    public void theOpeningInterstitialShowsWhenItLoads() {
        WallpaperSettings settings = open(WallpaperSettings.class);
        settings.loadingInterstitialAd.loaded = true;
        settings.loadingInterstitialAd.listener.a();

        assertEquals(1, settings.loadingInterstitialAd.shown);
        assertEquals(0, settings.interstitialAd.shown);
    }

    @Test
    public void aFailedBannerLogsItsErrorMessage() {
        WallpaperSettings settings = open(WallpaperSettings.class);
        // Codes 0 to 3 have their own messages, and code 4 still logs one line, so each failure
        // leaves exactly one entry under BANNER_ERROR.
        for (int code = 0; code <= 4; code++) {
            settings.bannerAd.listener.a(code);
        }

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BANNER_ERROR");
        assertEquals(5, logs.size());
        assertEquals("Internal error", logs.get(0).msg);
        assertEquals("Invalid request", logs.get(1).msg);
        assertEquals("Network Error", logs.get(2).msg);
        assertEquals("No fill", logs.get(3).msg);
        assertEquals("", logs.get(4).msg);
    }

    @Test
    public void morePreferenceSearchesTheStoreElseShowsAToast() {
        WallpaperSettings settings = open(WallpaperSettings.class);
        Preference more = settings.findPreference("moreLwps");
        // The click is handled, and Robolectric records the started intent for the check below.
        assertTrue(more.getOnPreferenceClickListener().onPreferenceClick(more));
        assertEquals(Uri.parse("market://search?q=pub:Publisher"), shadowOf(settings).getNextStartedActivity().getData());

        // From here Robolectric throws ActivityNotFoundException for intents nothing can handle,
        // as on a device without a store app. The click still returns true and shows the gp_error
        // toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(more.getOnPreferenceClickListener().onPreferenceClick(more));
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(app.getString(R.string.gp_error), ShadowToast.getTextOfLatestToast());
    }
}

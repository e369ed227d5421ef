/*
 * Builds a settings screen of list and checkbox preferences for background, particle, rain, drops
 * and parallax options, and runs banner and interstitial ad objects alongside it. onCreate does
 * the setup in a fixed order: it builds both interstitial objects, locks small screens to
 * portrait, and points the preference manager at MainActivity.prefsName. Only then does it load
 * one of two preference XML files, cut the background list down to a stored count, and attach a
 * listener to each option the loaded XML contains. State is shared with other classes through that
 * preferences file, the static currentActivity field and the static UIApplication.sessionCounter.
 * The pause, resume and destroy callbacks pass through to the banner view.
 */
package com.brasanor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.Cute.Live.Wallpapers.Strawberry.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Registers itself as a SharedPreferences listener in onCreate, once on mPrefs and once on the
 * preference manager's store, and onDestroy unregisters it from the preference manager's store.
 * The callback body is empty, so the registration never changes any value.
 */
public class WallpaperSettings extends PreferenceActivity 
implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Set to the newest instance at each onCreate and stays null until the first one runs; other
	 * classes can reach the live settings activity through it.
	 */
	public static Activity currentActivity = null;
	/**
	 * Replaced on every onCreate by loadInterstitialAds; showInterstitialAd checks it for null, so
	 * calls made before onCreate do nothing.
	 */
	com.google.android.gms.ads.f interstitialAd = null;
	/**
	 * Built from the same unit string as interstitialAd, but it is the only one of the two whose
	 * listener is attached at construction.
	 */
	com.google.android.gms.ads.f loadingInterstitialAd = null; 
	/**
	 * Found in R.layout.main during onCreate; onPause, onResume and onDestroy forward to it only
	 * when it is non-null.
	 */
	AdView bannerAd;
	/**
	 * Loaded from the "Reklama" key with a default of 0; nothing in this class writes it back.
	 */
	public int adCounter;
	SharedPreferences mPrefs;
	/**
	 * Mirrors the "Selektovano" flag, default false, and is re-read in onCreate and again in
	 * onBackPressed.
	 */
	public boolean selected;
	/**
	 * Number of leading entries to keep in the background list; read from "Brojac" in onCreate,
	 * and it decides which branch of the trimming chain runs.
	 */
	int backgroundCount;
	/**
	 * These option fields are filled by key lookups after the XML loads; any key the loaded file
	 * lacks leaves its field null.
	 */
	ListPreference optionBackground;
	ListPreference optionParticleSpeed;
	ListPreference optionParticleDensity;
	ListPreference optionParticleDirection;
	ListPreference optionParticleType;
	ListPreference optionParallaxEffect;
	ListPreference optionRainSpeed;
	ListPreference optionRainDensity;
	ListPreference optionDropsSpeed;
	ListPreference optionDropsDensity;
	CheckBoxPreference optionParallax;
	/**
	 * A plain Preference rather than a list, so it gets a click listener instead of a change
	 * listener.
	 */
	Preference moreLwps;



	/**
	 * Turns an ad error code into text: 0 to 3 each map to a fixed message, and any other code
	 * falls through the switch with no match, returning the initial empty string. For example
	 * getErrorMessage(2) gives "Network Error" and getErrorMessage(7) gives "".
	 */
	final String getErrorMessage(int error) {
		String message = "";
		switch (error) {
		case 0:
			message = "Internal error";
			break;
			
		case 1:
			message = "Invalid request";
			break;
		
		case 2:
			message = "Network Error";
			break;
			
		case 3:
			message = "No fill";
			break;
		}
		return message;
	}

	/**
	 * Fires the interstitial path only on every Nth call, where N comes from a string resource,
	 * using the static UIApplication.sessionCounter as the tally. Because the counter is static,
	 * calls from any instance, and any other code that changes it, affect when the next firing
	 * comes.
	 */
	final void showInterstitialAd() {
		
		// The resource must hold a decimal integer, or parseInt throws NumberFormatException; a
		// value of 0 or below turns the feature off.
		int firehowoften = Integer.parseInt(this.getString(R.string.fireOnSettingsOptionTap));
		
		// The && short-circuits, so the counter advances only when firehowoften is positive. With
		// firehowoften = 3 and the counter at 0, the first two calls raise it to 1 and 2 and fail
		// the modulo test; the third raises it to 3, and 3 % 3 == 0 passes.
		if (firehowoften > 0 && ++UIApplication.sessionCounter % firehowoften == 0) {
			// Resetting to 0 after a firing keeps the counter between 0 and firehowoften and
			// starts a fresh count of N calls; the modulo alone would also match every Nth call,
			// but the value would keep growing.
			UIApplication.sessionCounter = 0;

			// Null only if loadInterstitialAds has not run, which onCreate rules out once the
			// activity exists.
			if (interstitialAd != null) {
				
				// Chooses a path by the boolean from a(): when it is false the object gets a new
				// d_2 value and a SettingsAdListener bound to this activity, and when it is true
				// b() is called instead.
				if (!interstitialAd.a()) {
					interstitialAd.a(new d_2().a());
					// The SettingsAdListener is attached only on this path, after the a(...) call
					// with the d_2 value; the object was built in loadInterstitialAds without a
					// listener.
					interstitialAd.a(new SettingsAdListener(this));
				} else {
					interstitialAd.b();
				}
				
			}
		}
	}
	
	
	/**
	 * Builds two separate objects from the same interstitialNum unit string. Only
	 * loadingInterstitialAd gets its listener here; interstitialAd gets a SettingsAdListener
	 * later, in showInterstitialAd. Because onCreate calls this, both objects are replaced each
	 * time the activity is created.
	 */
	void loadInterstitialAds() {
		loadingInterstitialAd = new com.google.android.gms.ads.f(this);
		loadingInterstitialAd.a(this.getString(R.string.interstitialNum));
		loadingInterstitialAd.a(new d_2().a());
		loadingInterstitialAd.a(new LoadingInterstitialListener(this));

		interstitialAd = new com.google.android.gms.ads.f(this);
		interstitialAd.a(this.getString(R.string.interstitialNum));
		interstitialAd.a(new d_2().a());
	}
	
	
	/**
	 * Calls super first, which by default finishes the activity, and only then refreshes selected
	 * and flushes the preference store.
	 */
	@Override
	public void onBackPressed() {  
		super.onBackPressed();
		
		// Opens the same MainActivity.prefsName file that mPrefs and the preference manager use,
		// so the flag matches what the options screen wrote.
		SharedPreferences wpSettings = getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);
		selected = wpSettings.getBoolean("Selektovano", false);
		
		// Applies an editor that holds no changes; apply() returns at once and does its disk write
		// in the background.
		getPreferenceManager().getSharedPreferences().edit().apply();
		
	}

	/**
	 * Setup order matters: the layout first so the banner can be found, the ads before anything
	 * can call showInterstitialAd, the preference file name before the XML is added, and the XML
	 * before any findPreference lookup, since lookups made earlier would return null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// A PreferenceActivity with its own layout needs a ListView with id android:id/list there
		// to host the preferences; this layout must also hold R.id.adView for the banner lookup.
		setContentView(R.layout.main);

		loadInterstitialAds();
		
		// Takes the raw pixel size and density bucket of the screen to estimate its physical size.
		DisplayMetrics dm=this.getBaseContext().getResources().getDisplayMetrics();

	       int w=dm.widthPixels;
	       int h=dm.heightPixels;
	       int d=dm.densityDpi;

	       // Pythagoras on the pixel sides gives the diagonal in pixels; e.g. 1080 by 1920 gives
	       // sqrt(1166400 + 3686400), about 2202.9.
	       double input1 = Math.sqrt((w*w)+(h*h));
	       // Pixels divided by dots per inch gives the diagonal in inches: 2202.9 / 480 is about
	       // 4.59, so that phone is locked, while 1600 by 2560 at 320 gives about 3018.9 / 320,
	       // about 9.43, and is left free. densityDpi is a bucket value, so the result is an
	       // estimate.
	       double dens = input1/d;

	       if (dens < 6) { // screens smaller than 6" are locked to portrait
	           this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	       }
	       
		WallpaperSettings.currentActivity = this;

		// Same file name that the preference manager is pointed at below, so direct reads through
		// mPrefs see the values the preference screen writes.
		mPrefs = getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		selected = mPrefs.getBoolean("Selektovano", false);

		// When "Brojac" is absent the default is totalNumOfBgds minus 5; with a resource value of
		// "20" the count starts at 15. That resource must parse as an integer or onCreate throws.
		backgroundCount = mPrefs.getInt("Brojac", Integer.parseInt(getString(R.string.totalNumOfBgds)) - 5);	
		adCounter = mPrefs.getInt("Reklama", 0);
		
		PreferenceManager prefMgr = getPreferenceManager();
		// Has to come before addPreferencesFromResource; preferences bind to the manager's file
		// when they are added, so otherwise they would read and write the default preferences
		// file.
		prefMgr.setSharedPreferencesName(MainActivity.prefsName);
		prefMgr.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);	
		
	    // The comparison ignores case, so "rain" or "Rain" also picks the rain layout; any other
	    // value loads the standard XML.
	    if(getString(R.string.particles_mode).equalsIgnoreCase("RAIN")){
	        addPreferencesFromResource(R.xml.wp_settings_rain);  
	    }else{
	        addPreferencesFromResource(R.xml.wp_settings);  
	    }

		// This local shadows the field of the same name for the rest of onCreate; the field itself
		// is filled later from the same key. The null check covers a loaded XML that has no such
		// key.
		CheckBoxPreference optionParallax = (CheckBoxPreference)findPreference("optionParallax");
		if (optionParallax != null)
				optionParallax.setTitle(getResources().getString(R.string.optionParallax));


		// If the layout has no R.id.adView the field is null and each later bannerAd use is
		// skipped by its null check.
		bannerAd = this.findViewById(R.id.adView);
		// Both conditions must hold: Play services must report SUCCESS and the showBanner string
		// must equal YES in any case. Otherwise the banner never gets its a(...) call or its
		// BannerErrorListener, though the lifecycle methods still forward to it because it is
		// non-null.
		if (GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this.getApplicationContext()) == ConnectionResult.SUCCESS
				&& getString(R.string.showBanner).equalsIgnoreCase("YES")) {
			bannerAd.a(new d_2().a());
			bannerAd.setAdListener(new BannerErrorListener(this));
		}
		

		// For each count n from 5 to 25, one branch keeps the first n names and the first n
		// values, indexes 0 to n-1. For n = 7 that is indexes 0 to 6. Any count outside 5 to 25
		// matches no branch and leaves the list as the XML defined it. Both arrays need at least n
		// items in matching order, so name i pairs with value i; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		if (backgroundCount == 5) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4] };

			// Unlike the later lookups, this result is not null-checked; whichever XML was loaded
			// must contain the POSTURE_KEY preference or the next line throws
			// NullPointerException.
			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			// Entries and entry values are replaced together and have equal length, so the shown
			// label and the stored value stay aligned by index.
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			// Most counts use optionOneTitleAddBg as the dialog title; the branches that differ
			// set it to optionBackground, matching the preference title.
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 6) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 7) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5], praznePosture[6] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 8) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5], praznePosture[6], praznePosture[7] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 9) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5], praznePosture[6], praznePosture[7],
					praznePosture[8] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 10) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5], praznePosture[6], praznePosture[7],
					praznePosture[8], praznePosture[9] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);

			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			// For count 10 the dialog title is optionBackground rather than optionOneTitleAddBg;
			// the same holds for counts 15 and 19 to 25.
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));

		} else if (backgroundCount == 11) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5], praznePosture[6], praznePosture[7],
					praznePosture[8], praznePosture[9], praznePosture[10] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 12) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10],
					praznaImena[11] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5], praznePosture[6], praznePosture[7],
					praznePosture[8], praznePosture[9], praznePosture[10],
					praznePosture[11] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 13) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);


			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10],
					praznaImena[11], praznaImena[12] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5], praznePosture[6], praznePosture[7],
					praznePosture[8], praznePosture[9], praznePosture[10],
					praznePosture[11], praznePosture[12]};

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 14) {

			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10],
					praznaImena[11], praznaImena[12], praznaImena[13] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4],
					praznePosture[5], praznePosture[6], praznePosture[7],
					praznePosture[8], praznePosture[9], praznePosture[10],
					praznePosture[11], praznePosture[12], praznePosture[13] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		} else if (backgroundCount == 15) {
			
			
			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10],
					praznaImena[11], praznaImena[12], praznaImena[13], praznaImena[14]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4], 
					praznePosture[5], praznePosture[6], praznePosture[7], 
					praznePosture[8], praznePosture[9], praznePosture[10], 
					praznePosture[11], praznePosture[12], praznePosture[13],
					praznePosture[14] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			// Count 15 is one of the branches whose dialog title is optionBackground.
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));

		} else if (backgroundCount == 16) {
			
			
			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10],
					praznaImena[11], praznaImena[12], praznaImena[13], 
					praznaImena[14], praznaImena[15] };
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4], 
					praznePosture[5], praznePosture[6], praznePosture[7], 
					praznePosture[8], praznePosture[9], praznePosture[10], 
					praznePosture[11], praznePosture[12], praznePosture[13],
					praznePosture[14], praznePosture[15] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));

			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		}else if (backgroundCount == 17) {
			
			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10],
					praznaImena[11], praznaImena[12], praznaImena[13], 
					praznaImena[14], praznaImena[15], praznaImena[16]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4], 
					praznePosture[5], praznePosture[6], praznePosture[7], 
					praznePosture[8], praznePosture[9], praznePosture[10], 
					praznePosture[11], praznePosture[12], praznePosture[13],
					praznePosture[14], praznePosture[15], praznePosture[16] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);

			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));

			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));

		}else if (backgroundCount == 18) {
			
				
			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);

			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10],
					praznaImena[11], praznaImena[12], praznaImena[13], 
					praznaImena[14], praznaImena[15], praznaImena[16], praznaImena[17]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4], 
					praznePosture[5], praznePosture[6], praznePosture[7], 
					praznePosture[8], praznePosture[9], praznePosture[10], 
					praznePosture[11], praznePosture[12], praznePosture[13],
					praznePosture[14], praznePosture[15], praznePosture[16], praznePosture[17] };

			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);
			
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
			
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionOneTitleAddBg));
			
		}else if (backgroundCount == 19) {
					
			String[] praznaImena = getResources().getStringArray(
					R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
					R.array.optionBackground_values);
	
			CharSequence[] imena = { praznaImena[0], praznaImena[1],
					praznaImena[2], praznaImena[3], praznaImena[4],
					praznaImena[5], praznaImena[6], praznaImena[7],
					praznaImena[8], praznaImena[9], praznaImena[10],
					praznaImena[11], praznaImena[12], praznaImena[13], 
					praznaImena[14], praznaImena[15], praznaImena[16], praznaImena[17], praznaImena[18]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
					praznePosture[2], praznePosture[3], praznePosture[4], 
					praznePosture[5], praznePosture[6], praznePosture[7], 
					praznePosture[8], praznePosture[9], praznePosture[10], 
					praznePosture[11], praznePosture[12], praznePosture[13],
					praznePosture[14], praznePosture[15], praznePosture[16], praznePosture[17], praznePosture[18] };
	
			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);
				
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
		
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));
			
		}else if (backgroundCount == 20) {
			
			
			// Count 20, like every branch from 19 to 25, keeps all of its first n entries and uses
			// optionBackground for both titles.
			String[] praznaImena = getResources().getStringArray(
				R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
				R.array.optionBackground_values);
	
			CharSequence[] imena = { praznaImena[0], praznaImena[1],
				praznaImena[2], praznaImena[3], praznaImena[4],
				praznaImena[5], praznaImena[6], praznaImena[7],
				praznaImena[8], praznaImena[9], praznaImena[10],
				praznaImena[11], praznaImena[12], praznaImena[13], 
				praznaImena[14], praznaImena[15], praznaImena[16], praznaImena[17], 
				praznaImena[18], praznaImena[19]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
				praznePosture[2], praznePosture[3], praznePosture[4], 
				praznePosture[5], praznePosture[6], praznePosture[7], 
				praznePosture[8], praznePosture[9], praznePosture[10], 
				praznePosture[11], praznePosture[12], praznePosture[13],
				praznePosture[14], praznePosture[15], praznePosture[16], praznePosture[17], 
				praznePosture[18], praznePosture[19]};
	
			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);
				
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
		
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));
			
		}else if (backgroundCount == 21) {
			

			String[] praznaImena = getResources().getStringArray(
				R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
				R.array.optionBackground_values);
	
			CharSequence[] imena = { praznaImena[0], praznaImena[1],
				praznaImena[2], praznaImena[3], praznaImena[4],
				praznaImena[5], praznaImena[6], praznaImena[7],
				praznaImena[8], praznaImena[9], praznaImena[10],
				praznaImena[11], praznaImena[12], praznaImena[13], 
				praznaImena[14], praznaImena[15], praznaImena[16], praznaImena[17], 
				praznaImena[18], praznaImena[19], praznaImena[20]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
				praznePosture[2], praznePosture[3], praznePosture[4], 
				praznePosture[5], praznePosture[6], praznePosture[7], 
				praznePosture[8], praznePosture[9], praznePosture[10], 
				praznePosture[11], praznePosture[12], praznePosture[13],
				praznePosture[14], praznePosture[15], praznePosture[16], praznePosture[17], 
				praznePosture[18], praznePosture[19], praznePosture[20]};
	
			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);
				
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
		
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));
			
		}else if (backgroundCount == 22) {
			
			
			
			
			String[] praznaImena = getResources().getStringArray(
				R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
				R.array.optionBackground_values);
	
			CharSequence[] imena = { praznaImena[0], praznaImena[1],
				praznaImena[2], praznaImena[3], praznaImena[4],
				praznaImena[5], praznaImena[6], praznaImena[7],
				praznaImena[8], praznaImena[9], praznaImena[10],
				praznaImena[11], praznaImena[12], praznaImena[13], 
				praznaImena[14], praznaImena[15], praznaImena[16], praznaImena[17], 
				praznaImena[18], praznaImena[19], praznaImena[20], praznaImena[21]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
				praznePosture[2], praznePosture[3], praznePosture[4], 
				praznePosture[5], praznePosture[6], praznePosture[7], 
				praznePosture[8], praznePosture[9], praznePosture[10], 
				praznePosture[11], praznePosture[12], praznePosture[13],
				praznePosture[14], praznePosture[15], praznePosture[16], praznePosture[17], 
				praznePosture[18], praznePosture[19], praznePosture[20], praznePosture[21]};
	
			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);
				
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
		
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));
			
		}else if (backgroundCount == 23) {
			
			
			String[] praznaImena = getResources().getStringArray(
				R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
				R.array.optionBackground_values);
	
			CharSequence[] imena = { praznaImena[0], praznaImena[1],
				praznaImena[2], praznaImena[3], praznaImena[4],
				praznaImena[5], praznaImena[6], praznaImena[7],
				praznaImena[8], praznaImena[9], praznaImena[10],
				praznaImena[11], praznaImena[12], praznaImena[13], 
				praznaImena[14], praznaImena[15], praznaImena[16], praznaImena[17], 
				praznaImena[18], praznaImena[19], praznaImena[20], praznaImena[21], praznaImena[22]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
				praznePosture[2], praznePosture[3], praznePosture[4], 
				praznePosture[5], praznePosture[6], praznePosture[7], 
				praznePosture[8], praznePosture[9], praznePosture[10], 
				praznePosture[11], praznePosture[12], praznePosture[13],
				praznePosture[14], praznePosture[15], praznePosture[16], praznePosture[17], 
				praznePosture[18], praznePosture[19], praznePosture[20], praznePosture[21], praznePosture[22]};
	
			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);
				
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
		
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));
			
		}else if (backgroundCount == 24) {
			
			
			String[] praznaImena = getResources().getStringArray(
				R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
				R.array.optionBackground_values);
	
			CharSequence[] imena = { praznaImena[0], praznaImena[1],
				praznaImena[2], praznaImena[3], praznaImena[4],
				praznaImena[5], praznaImena[6], praznaImena[7],
				praznaImena[8], praznaImena[9], praznaImena[10],
				praznaImena[11], praznaImena[12], praznaImena[13], 
				praznaImena[14], praznaImena[15], praznaImena[16], praznaImena[17], 
				praznaImena[18], praznaImena[19], praznaImena[20], praznaImena[21], praznaImena[22],
				praznaImena[23]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
				praznePosture[2], praznePosture[3], praznePosture[4], 
				praznePosture[5], praznePosture[6], praznePosture[7], 
				praznePosture[8], praznePosture[9], praznePosture[10], 
				praznePosture[11], praznePosture[12], praznePosture[13],
				praznePosture[14], praznePosture[15], praznePosture[16], praznePosture[17], 
				praznePosture[18], praznePosture[19], praznePosture[20], praznePosture[21], praznePosture[22],
				praznePosture[23]};
	
			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);
				
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
		
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));
			
		}else if (backgroundCount == 25) {
			
			
			
			String[] praznaImena = getResources().getStringArray(
				R.array.optionBackground_names);
			String[] praznePosture = getResources().getStringArray(
				R.array.optionBackground_values);
	
			CharSequence[] imena = { praznaImena[0], praznaImena[1],
				praznaImena[2], praznaImena[3], praznaImena[4],
				praznaImena[5], praznaImena[6], praznaImena[7],
				praznaImena[8], praznaImena[9], praznaImena[10],
				praznaImena[11], praznaImena[12], praznaImena[13], 
				praznaImena[14], praznaImena[15], praznaImena[16], praznaImena[17], 
				praznaImena[18], praznaImena[19], praznaImena[20], praznaImena[21], praznaImena[22],
				praznaImena[23], praznaImena[24]};
			CharSequence[] posture = { praznePosture[0], praznePosture[1],
				praznePosture[2], praznePosture[3], praznePosture[4], 
				praznePosture[5], praznePosture[6], praznePosture[7], 
				praznePosture[8], praznePosture[9], praznePosture[10], 
				praznePosture[11], praznePosture[12], praznePosture[13],
				praznePosture[14], praznePosture[15], praznePosture[16], praznePosture[17], 
				praznePosture[18], praznePosture[19], praznePosture[20], praznePosture[21], praznePosture[22],
				praznePosture[23], praznePosture[24]};
	
			ListPreference praznoPodesavanje = (ListPreference) findPreference(POSTURE_KEY);
				
			praznoPodesavanje.setEntries(imena);
			praznoPodesavanje.setEntryValues(posture);
		
			praznoPodesavanje
					.setTitle(getResources().getString(R.string.optionBackground));
			praznoPodesavanje.setDialogTitle(getResources().getString(
					R.string.optionBackground));
			
		}	
		

		// Run after the trimming, so optionBackground is the same object the chain above edited,
		// and BackgroundChangeListener works on the trimmed list.
		optionBackground = (ListPreference)findPreference("optionBackground");
		optionParticleSpeed = (ListPreference) findPreference("optionParticleSpeed");
		optionParticleDensity = (ListPreference) findPreference("optionParticleDensity");
		optionParticleDirection = (ListPreference) findPreference("optionParticleDirection");
		optionParticleType = (ListPreference) findPreference("optionParticleType");
		optionParallaxEffect = (ListPreference) findPreference("optionParallaxEffect");
		this.optionParallax = (CheckBoxPreference) findPreference("optionParallax");
		optionRainSpeed = (ListPreference) findPreference("optionRainSpeed");
		optionRainDensity = (ListPreference) findPreference("optionRainDensity");
		optionDropsSpeed = (ListPreference) findPreference("optionDropsSpeed");
		optionDropsDensity = (ListPreference) findPreference("optionDropsDensity");
		moreLwps = findPreference("moreLwps");
		
		// Each lookup is null-checked because the rain XML and the standard XML define different
		// keys; a key missing from the loaded file is skipped.
		if (optionBackground != null) {
			optionBackground.setOnPreferenceChangeListener(new BackgroundChangeListener(this));
		}
		if (optionParticleSpeed != null) {
			optionParticleSpeed.setOnPreferenceChangeListener(new SpeedChangeListener(this));
		}
		if (optionParticleDensity != null) {
			optionParticleDensity.setOnPreferenceChangeListener(new DensityChangeListener(this));
		}
		if (optionParticleDirection != null) {
			optionParticleDirection.setOnPreferenceChangeListener(new DirectionChangeListener(this));
		}
		if (optionParticleType != null) {
			optionParticleType.setOnPreferenceChangeListener(new ParticleTypeChangeListener(this));
		}
		if (optionParallaxEffect!= null) {
			optionParallaxEffect.setOnPreferenceChangeListener(new ParallaxEffectChangeListener(this));
		}
		if (this.optionParallax != null) {
			this.optionParallax.setOnPreferenceChangeListener(new FirstParallaxChangeListener(this));
		}		
		if(optionRainSpeed != null){
			// The particle, rain and drops speed options each get their own SpeedChangeListener
			// instance of one shared class.
			optionRainSpeed.setOnPreferenceChangeListener(new SpeedChangeListener(this));
		}
		if(optionRainDensity != null){
			optionRainDensity.setOnPreferenceChangeListener(new DensityChangeListener(this));
		}
		if(optionDropsSpeed != null){
			optionDropsSpeed.setOnPreferenceChangeListener(new SpeedChangeListener(this));
		}
		if(optionDropsDensity != null){
			// Drops density gets DropsDensityChangeListener, while particle and rain density share
			// DensityChangeListener.
			optionDropsDensity.setOnPreferenceChangeListener(new DropsDensityChangeListener(this));
		}
		if(optionParallax != null){
			optionParallax.setOnPreferenceChangeListener(new ParallaxChangeListener(this));
		}			
		if(moreLwps != null){
			// Reacts to taps, since this entry stores no value.
			moreLwps.setOnPreferenceClickListener(new MoreAppsClickListener(this));
		}
		
	}

	/**
	 * Same key as the optionBackground lookup in onCreate, so the trimmed list and
	 * BackgroundChangeListener act on one preference.
	 */
	private static final String POSTURE_KEY = "optionBackground";

	/**
	 * Unregisters the listener and calls a() on the banner before super.onDestroy, while the
	 * activity is still valid.
	 */
	@Override
	protected void onDestroy() {
		
		PreferenceManager prefMgr = getPreferenceManager();
		prefMgr.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

		if (bannerAd != null)
			bannerAd.a();

		super.onDestroy();
	}

	/**
	 * super runs first, then b() is forwarded to the banner when present.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (bannerAd != null)
			bannerAd.b();
	}

	/**
	 * super runs first, then c() is forwarded to the banner when present.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (bannerAd != null)
			bannerAd.c();
	
	}

	/**
	 * Does nothing; option changes are handled by the per-preference listeners set up in onCreate.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

	}


	/**
	 * Adds nothing beyond the platform's own onStop handling.
	 */
	@Override
	public void onStop() {
		
		super.onStop();
	}
	
	

}

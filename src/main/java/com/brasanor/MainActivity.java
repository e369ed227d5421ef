/*
 * Drives the launcher screen: onCreate sizes up the display, schedules the first wallpaper alarm
 * once, leaves only one wallpaper component enabled, loads the ads, starts the background check
 * whose result may show the rate dialog, then picks typefaces and wires the four buttons.
 * Listeners in other files read and write its package-private fields (prefs, prefsEditor, intent,
 * rateCounter, the button views), so those must be set in onCreate before any of them runs.
 */
package com.brasanor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Cute.Live.Wallpapers.Strawberry.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends Activity {
	public boolean firstRun;
	
	/**
	 * Preferences file name, also read by AlarmReceiver; both must use the same file for the image
	 * count to carry over.
	 */
	static public String prefsName = "mar";
	SharedPreferences prefs;
	/**
	 * One editor made in onCreate and reused by the rate listeners; RateCounterCallback swaps in a
	 * fresh one.
	 */
	SharedPreferences.Editor prefsEditor;
	
	TextView setButton;
	TextView moreButton;
	TextView rateButton;
	TextView shareButton;
	TextView titleView;
	
	Typeface titleTypeface;
	Typeface restTypeface;
	String titleFontPath;
	String restFontPath;
	Typeface altTitleTypeface;
	Typeface altRestTypeface;
	
	String language;
	
	/**
	 * Holds the last outgoing intent, overwritten by the more-apps and rate listeners.
	 */
	Intent intent;	
	ComponentName activeComponent;
	int counter = 0;
	ArrayList<ComponentName> wallpaperComponents = new ArrayList<ComponentName>();
	
	int rateCounter;
	/**
	 * Built at field initialization with this activity and handed to BackgroundCheckTask in
	 * onCreate.
	 */
	public BooleanCallback rateCallback = new RateCounterCallback(this);
	
	// Kako bi znali koju orijentaciju da koristimo
	int orientation;
	
	com.google.android.gms.ads.f interstitialAd;
	
	AdView adView;
	
	void loadInterstitial (){
		interstitialAd = new com.google.android.gms.ads.f(this);
		interstitialAd.a(getString(R.string.interstitialNum));
		interstitialAd.a(new d_2().a());
	}
	
	void showRateDialog () {
		AlertDialog.Builder rtaDialogBuilder = new AlertDialog.Builder(this);
		rtaDialogBuilder.setTitle(R.string.rta_dialog_title);
		rtaDialogBuilder.setMessage(R.string.rta_dialog_message);
		rtaDialogBuilder.setPositiveButton(R.string.rta_dialog_ok, new RateDialogOkListener(this));
		rtaDialogBuilder.setNeutralButton(R.string.rta_dialog_cancel, new RateDialogCancelListener(this));

		AlertDialog rtaDialog = rtaDialogBuilder.create();
		rtaDialog.show();
	}
	
	/**
	 * True only when useCustomFonts is YES, strange_languages is non-empty and the locale language
	 * starts with none of its entries; for example, language "de" with an entry "de" gives false.
	 * An empty array also gives false.
	 */
	boolean shouldUseCustomFont () {
		String[] strangeLanguages = getResources().getStringArray(R.array.strange_languages);
		
		// Koristi custom fontove osim ako jezik nije medju onima koji ih ne podrzavaju
		if(getString(R.string.useCustomFonts).equalsIgnoreCase("YES") && strangeLanguages != null && strangeLanguages.length > 0){
			for(int i = 0; i < strangeLanguages.length; i++){
				if(language.startsWith(strangeLanguages[i])){
					return false;
				}
			}
			return true;
		} 
		return false;
	}
	
	@Override
	public void onBackPressed() 
	{
		// If a() returns true, b() is called and the activity finishes at once; otherwise the
		// activity stays open here and ExitAdListener and ExitCountdownTimer (started with 1200L
		// and 200L) take over. With no interstitial at all, it finishes at once.
		if(interstitialAd != null){
			if(interstitialAd.a()){
				interstitialAd.b();
				finish();
			} else {
					interstitialAd.a(new d_2().a());
					interstitialAd.a(new ExitAdListener(this));
					new ExitCountdownTimer(this, 1200L, 200L).start();
			}
		} else {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
		
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		int dens = displayMetrics.densityDpi;
		// Physical size in inches is pixels over dpi; for example, 1080x1920 at 480 dpi gives 2.25
		// by 4.0, a 4.59-inch diagonal, which is below 6, so portrait is locked.
		double wi = (double)width/(double)dens;
		double hi = (double)height/(double)dens;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		double screenInches = Math.sqrt(x+y);
		
		if(screenInches < 6.0d){
			// Screens under 6 inches are locked to portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		orientation = 0;
		// Set to 1 when width is at least height, so a square display also gives 1.
		if(width >= height){
			orientation = 1;
		}
		
		titleFontPath = "fonts/" + getString(R.string.title_custom_font);
		restFontPath = "fonts/" + getString(R.string.rest_custom_font);
		
		language = getResources().getConfiguration().locale.getLanguage();
		
		prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// PrviPut defaults to true, so only the first launch arms the alarm; after that
		// AlarmReceiver re-arms it.
		firstRun = prefs.getBoolean("PrviPut", true);
	   	if(firstRun){
	   		AlarmScheduler al = new AlarmScheduler(this);
	   		al.schedule();
	   		
	   		firstRun = false;
	   		prefsEditor.putBoolean("PrviPut", false);
	   		prefsEditor.commit();
	   		prefsEditor.apply();
	   	}
		
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.main_new_tekst);

		// Iskljuci wallpaper komponente koje se ne koriste
		wallpaperComponents.add(new ComponentName(getApplicationContext(), WallpaperActivity.class));
		wallpaperComponents.add(new ComponentName(getApplicationContext(), RainWallpaperActivity.class));
		
		if(getString(R.string.particles_mode).equalsIgnoreCase("RAIN")){
			// Index 0 is WallpaperActivity and 1 is RainWallpaperActivity; the one removed stays
			// active and the one left in the list is disabled below.
			activeComponent = wallpaperComponents.remove(1);
		} else {
			activeComponent = wallpaperComponents.remove(0);
		}
		
		PackageManager pm = getApplicationContext().getPackageManager();
		
		for(ComponentName c : wallpaperComponents) {
			// DONT_KILL_APP keeps the running process alive while the component is switched off.
			pm.setComponentEnabledSetting(c, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		
		adView = this.findViewById(R.id.adView);
		
		loadInterstitial();

		// The banner loads only when Google Play services report SUCCESS and showBanner is "YES".
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS && getString(R.string.showBanner).equalsIgnoreCase("YES")) {
			
			adView.a(new d_2().a());
	    }
		
		// Runs with the application context; its result reaches rateCallback, which may show the
		// rate dialog.
		new BackgroundCheckTask(rateCallback).execute(new Context[]{getApplicationContext()});
		
		// Sada fontovi
		
		titleTypeface = Typeface.DEFAULT;
		altTitleTypeface = Typeface.DEFAULT;
		
		if(getString(R.string.useCustomFonts).equalsIgnoreCase("YES")){
			AssetManager am = getResources().getAssets();
			
			// Naslov
			
			try {
				// Opening and closing the asset checks that it exists before createFromAsset; a
				// missing title font jumps to the catch, which still tries the alt font. Either
				// way titleFontPath ends up holding the alt path.
				am.open(titleFontPath).close();
				
				titleTypeface = Typeface.createFromAsset(getAssets(), titleFontPath);
				
				titleFontPath = "fonts/" + getString(R.string.alt_title_custom_font);
				
				am.open(titleFontPath).close();
				
				altTitleTypeface = Typeface.createFromAsset(getAssets(), titleFontPath);
			} catch (IOException e) {
				e.printStackTrace();
				
				titleFontPath = "fonts/" + getString(R.string.alt_title_custom_font);
				try {
					am.open(titleFontPath).close();
					altTitleTypeface = Typeface.createFromAsset(getAssets(), titleFontPath);
				} catch (IOException f) {
					f.printStackTrace();
				}
			}
			
			// Ostali tekst
			
			try {
				// This uses the same two-step load as the title: a missing primary font leaves
				// restTypeface null and only the alt one is tried.
				am.open(restFontPath).close();
				
				restTypeface = Typeface.createFromAsset(getAssets(), restFontPath);
				
				restFontPath = "fonts/" + getString(R.string.alt_rest_custom_font);
				
				am.open(restFontPath).close();
				
				altRestTypeface = Typeface.createFromAsset(getAssets(), restFontPath);
			} catch (IOException e) {
				e.printStackTrace();
				
				restFontPath = "fonts/" + getString(R.string.alt_rest_custom_font);
				try {
					am.open(restFontPath).close();
					altRestTypeface = Typeface.createFromAsset(getAssets(), restFontPath);
				} catch (IOException f) {
					f.printStackTrace();
				}
			}
			// Završi sa fontom
		}
		
		titleView = this.findViewById(R.id.txtAppTitle);
		// The custom typeface is used unless shouldUseCustomFont rules it out, in which case the
		// alt one is used.
		titleView.setTypeface(shouldUseCustomFont() ? titleTypeface : altTitleTypeface);
		
		// Sharuj dugme
		shareButton = this.findViewById(R.id.shareBtn);
		shareButton.setTypeface(shouldUseCustomFont() ? restTypeface : altRestTypeface);
		shareButton.setOnTouchListener(new ShareTouchListener(this));
		
		// Rate dugme
		rateButton = this.findViewById(R.id.rateBtn);
		rateButton.setTypeface(shouldUseCustomFont() ? restTypeface : altRestTypeface);
		rateButton.setOnTouchListener(new RateTouchListener(this));

		// More LWP dugme
		moreButton = this.findViewById(R.id.moreLWPBtn);
		moreButton.setTypeface(shouldUseCustomFont() ? restTypeface : altRestTypeface);
		moreButton.setOnTouchListener(new MoreAppsTouchListener(this));
		
		// set LWP dugme
		setButton = this.findViewById(R.id.setLWPBtn);		
		setButton.setTypeface(shouldUseCustomFont() ? restTypeface : altRestTypeface);
		setButton.setOnTouchListener(new SetTouchListener(this));
	}
	
	@Override 
	public void onDestroy() { 
	  super.onDestroy(); 
	  if (adView != null) { 
	    adView.a(); 
	  } 
	} 

	@Override
	protected void onPause() { 
		super.onPause(); 
	  if (adView != null) { 
	    adView.b(); 
	  } 
	} 

	@Override 
	public void onResume() { 
		super.onResume(); 
	  if (adView != null) { 
	    adView.c(); 
	  } 
	} 

	
	@Override
	public void onStop()
	{	
		super.onStop();
	}
}

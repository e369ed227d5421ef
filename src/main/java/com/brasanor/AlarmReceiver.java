/*
 * Handles two broadcasts: after boot it re-arms the wallpaper alarm, and when the alarm set by
 * AlarmScheduler fires (action equal to the package name) it posts a notification showing the next
 * background image, then re-arms the alarm while images remain. Progress is kept as the "Brojac"
 * int in the preferences file named by MainActivity.prefsName, which both branches read and only
 * the alarm branch writes.
 */
package com.brasanor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.Cute.Live.Wallpapers.Strawberry.R;

import java.io.IOException;
import java.io.InputStream;

public class AlarmReceiver extends BroadcastReceiver {
	public Bitmap wallpaperBitmap;
	InputStream wallpaperStream;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences sp = context.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE);
		// With no stored value the count starts five below totalNumOfBgds; with a total of 20 it
		// starts at 15, so bg16.jpg is the first image shown.
		int brojac = sp.getInt("Brojac", Integer.parseInt(context.getString(R.string.totalNumOfBgds)) - 5);
		
		AssetManager am = context.getAssets();
		
		try {
			// Image names are one above the count: a count of n loads gfx/bg(n+1).jpg. If the
			// asset can't be opened, the stack trace is printed and the bitmap field keeps
			// whatever it held.
			wallpaperStream = am.open("gfx/bg" + (brojac + 1) + ".jpg");
			wallpaperBitmap = BitmapFactory.decodeStream(wallpaperStream);
			wallpaperStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// AlarmManager alarms are cleared when the device reboots, so this branch arms a fresh
		// one.
		if(intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) { // Alarm treba da se podesi na svaki boot reboot
			if(brojac <= Integer.parseInt(context.getString(R.string.totalNumOfBgds)) - 1){
				AlarmScheduler al = new AlarmScheduler(context);
				al.cancel();
				al.schedule();
			}	
		} else if( intent.getAction().equalsIgnoreCase(context.getPackageName()) ){ // Set notifikaciju i alarm za sledeci put
			// Posalji korisniku notifikaciju
			Intent wpIntent = new Intent(context, MainActivity.class);
			wpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, wpIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
										.setSmallIcon(R.drawable.ic_launcher)
										.setContentTitle(context.getString(R.string.notification_from))
			                            .setContentText(context.getString(R.string.notification_main_text))
			                            .setAutoCancel(true)
			                            .setDefaults(Notification.DEFAULT_ALL)
			                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(wallpaperBitmap));
			
			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.addAction(R.drawable.ic_launcher, context.getString(R.string.notification_icon_text), pendingIntent);
			
			// The fixed id 1250 makes each new notification replace the previous one.
			notificationManager.notify(1250, notificationBuilder.build());
			
			// Podesi alarm za sledeci put	
			AlarmScheduler al = new AlarmScheduler(context);
			
			brojac += 1;
			// With a total of 20, the alarm at count 19 shows bg20.jpg, raises the count to 20 and
			// sets no further alarm, so the default start gives five notifications in all.
			if(brojac <= Integer.parseInt(context.getString(R.string.totalNumOfBgds)) - 1){
				
				al.cancel();
				al.schedule();
			}
		
			// Sacuvaj info o tome koliko si puta uradio sta
			SharedPreferences.Editor spe = sp.edit();
			spe.putInt("Brojac", brojac);
			spe.commit();
			spe.apply();
		}
	}
}

/*
 * Arms and cancels the one AlarmManager alarm that sends AlarmReceiver a broadcast whose action is
 * the package name; cancel() rebuilds an identical PendingIntent so it matches the one schedule()
 * registered.
 */
package com.brasanor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

public class AlarmScheduler {

	public PendingIntent pendingIntent;
	public AlarmManager alarmManager;
	public Context context;
	
	public AlarmScheduler(Context c){
		context = c;
	}
	
	public void schedule(){
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, 1);
		Intent myIntent = new Intent(context, AlarmReceiver.class);
		myIntent.setAction(context.getPackageName());
		
		
	    pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
	    
	    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    
	    // Broj sati do sledeceg alarma zavisi od trenutnog sata
	    int broj = 0;
	    // The hour is read after adding one minute, so 09:59 counts as 10. Before 10 the delay is
	    // 34 h, from 10 to 19 it is 24 h, from 20 on it is 14 h; for example, a call at 21:00
	    // fires at 11:00 the next day.
	    int sat = calendar.get(Calendar.HOUR_OF_DAY);

	    if(sat < 10){
	    	broj = 24 + 10;
	    } else if(sat < 20){
	    	broj = 24;
	    } else 
	    	broj = 24 - 10;
	    
    	alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (broj) * 60 * 60 * 1000, pendingIntent);
	}
	
	public void cancel(){
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A fresh scheduler has no pending intent yet, so the one schedule() sets is built again.
		Intent myIntent = new Intent(context, AlarmReceiver.class);
		myIntent.setAction(context.getPackageName());
		pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

	    alarmManager.cancel(pendingIntent);
	    pendingIntent = null;
	    alarmManager = null;
	}
}

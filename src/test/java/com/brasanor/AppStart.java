/*
 * Runs the app from start to finish with no assertions, printing as it goes: the launch screen's
 * texts and active wallpaper, the settings screen's top-level preferences and background entries,
 * each resolved wallpaper service's scene once it is visible, and the notification from the alarm
 * the launch scheduled, with the counter it leaves. It reads package-private fields directly, so
 * it sits in the app's own package.
 */
package com.brasanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: plays the part of Android (here Robolectric) and prints what each
 * part shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The launcher starts the main screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setup takes the activity through create, start, resume and becoming visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idling runs whatever the launch posted to the main looper before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Launcher screen");
        // The title's parent is taken as the layout that holds the screen's texts; it must be a
        // LinearLayout or the cast fails.
        LinearLayout screen = (LinearLayout) main.findViewById(com.Cute.Live.Wallpapers.Strawberry.R.id.txtAppTitle).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            // Buttons extend TextView, so any button among the children prints its label too.
            if (screen.getChildAt(i) instanceof TextView) {
                System.out.println("  " + ((TextView) screen.getChildAt(i)).getText());
            }
        }
        System.out.println("  active wallpaper: " + main.activeComponent.getClassName());

        // The wallpaper picker opens the settings screen.
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        System.out.println("== Settings screen");
        PreferenceScreen preferences = settings.getPreferenceScreen();
        for (int i = 0; i < preferences.getPreferenceCount(); i++) {
            // Only top-level preferences are listed; preferences nested inside a category are not
            // reached by this loop.
            System.out.println("  " + preferences.getPreference(i).getKey() + ": " + preferences.getPreference(i).getTitle());
        }
        System.out.println("  backgrounds: " + Arrays.toString(((ListPreference) settings.findPreference("optionBackground")).getEntries()));

        // The host binds the wallpaper service that is still enabled and shows it.
        System.out.println("== Wallpaper");
        // Each resolved service class is loaded by name, and asSubclass throws if one is not a
        // LiveWallpaperService.
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0)) {
            Class<?> type = Class.forName(info.serviceInfo.name);
            // create() runs the service's onCreate, which builds mEngine from the subclass's
            // options and chains resources, scene and population.
            LiveWallpaperService service = (LiveWallpaperService) Robolectric.buildService(type.asSubclass(LiveWallpaperService.class)).create().get();
            // Becoming visible calls b(), which resumes the engine; the engine's
            // onCreate(SurfaceHolder) is not called here, so touch setup does not happen.
            service.onCreateEngine().onVisibilityChanged(true);
            org.andengine.c.c.e scene = service.mEngine.scene;
            System.out.println("  " + type.getSimpleName() + ", engine running: " + service.mEngine.running);
            // The background must be a TiltParallaxBackground, and each entity's shape is cast to
            // org.andengine.c.e.a_2 to print its region path.
            for (TiltParallaxEntity entity : ((TiltParallaxBackground) scene.background).parallaxEntities) {
                System.out.println("  background: " + ((org.andengine.c.e.a_2) entity.shape).region.path);
            }
            // Two levels are walked: each child of the scene as a layer, and each child of a layer
            // cast to org.andengine.c.b.a_2 to print its particle limit and rates.
            for (org.andengine.c.a_2 layer : scene.children) {
                for (org.andengine.c.a_2 child : layer.children) {
                    org.andengine.c.b.a_2 particles = (org.andengine.c.b.a_2) child;
                    System.out.println("  layer: " + particles.region.path + ", up to " + particles.maxParticles + " particles, rates " + particles.rateMin + "-" + particles.rateMax);
                }
            }
        }

        // The first launch scheduled an alarm; the host fires it.
        System.out.println("== Alarm");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // This depends on the launch at the top having scheduled the alarm; with none waiting,
        // this line throws.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + ", with a picture: " + (notification.extras.getParcelable(Notification.EXTRA_PICTURE) != null) + ", action " + notification.actions[0].title);
        }
        // -1 is printed if the counter was never stored.
        System.out.println("  unlocked backgrounds: " + app.getSharedPreferences(MainActivity.prefsName, 0).getInt("Brojac", -1));
    }
}

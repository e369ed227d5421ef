/*
 * Gives tests the settings screen and launcher with resources whose particles_mode string reads
 * RAIN, so code that reads that string sees rain mode. Every other resource id goes to the base
 * resources unchanged.
 */
package com.brasanor;

import android.content.res.Resources;

import com.Cute.Live.Wallpapers.Strawberry.R;

/**
 * Test helper: the screens as a build with particles_mode set to RAIN shows them.
 */
final class RainMode {

    static Resources wrap(Resources base) {
        return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.particles_mode ? "RAIN" : super.getString(id);
            }
        };
    }

    static class Settings extends WallpaperSettings {
        Resources resources;

        @Override
        public Resources getResources() {
            // The wrapper is built on the first call and cached, so each later call returns the
            // same object.
            return resources != null ? resources : (resources = wrap(super.getResources()));
        }
    }

    static class Launcher extends MainActivity {
        Resources resources;

        @Override
        public Resources getResources() {
            return resources != null ? resources : (resources = wrap(super.getResources()));
        }
    }
}

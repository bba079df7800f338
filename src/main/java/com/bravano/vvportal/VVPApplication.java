/*
 * Runs once at process start: it publishes itself in the static instance and fills a new
 * ModeConfig with an integer read from the manifest, so other code can read both once onCreate has
 * run.
 */
package com.bravano.vvportal;

import android.app.Application;
import android.content.pm.PackageManager;

import com.bravano.vvportal.modes.ModeConfig;

public class VVPApplication extends Application {
    public static VVPApplication instance;

    public ModeConfig modeConfig;

    /**
     * The mode comes from the manifest's mode_type meta-data.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        modeConfig = new ModeConfig();
        try {
            // Bundle.getInt gives 0 when the key is absent, and metaData itself is null when the
            // manifest declares no meta-data at all.
            modeConfig.modeType = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getInt("mode_type");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

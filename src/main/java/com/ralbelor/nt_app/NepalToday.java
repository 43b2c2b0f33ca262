package com.ralbelor.nt_app;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseCrashReporting;
import com.parse.ParseInstallation;

/**
 * Sets up the Parse SDK once per process: crash reporting is enabled before initialize, then the
 * current installation is saved asynchronously.
 */
public class NepalToday extends Application {
    @Override
    public void onCreate() {
        //Intializing Parse.com
        ParseCrashReporting.enable(this);
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        ParseInstallation.getCurrentInstallation().saveInBackground();

    }
}

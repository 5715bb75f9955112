package com.ralreVik.utility;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The app's Application. It keeps the instance and the app's preferences, where the footer
 * values of the live matches are stored.
 */
public class CricNet extends Application {
    private static CricNet mInstance;
    private SharedPreferences mPrefrences;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mPrefrences = getSharedPreferences("CricNet", MODE_PRIVATE);
    }

    public static synchronized CricNet getInstance() {
        return mInstance;
    }

    public SharedPreferences getPrefrences() {
        return mPrefrences;
    }
}

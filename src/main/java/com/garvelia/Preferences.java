package com.garvelia;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: "autoplay" and "fontsize", kept in the default SharedPreferences.
 */
public class Preferences extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}

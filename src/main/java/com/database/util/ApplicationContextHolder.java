package com.database.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's Application class (named in the manifest). It keeps the font size and theme index
 * that the settings screens store and the list adapters read.
 */
public class ApplicationContextHolder extends Application {
    private static ApplicationContextHolder instance;

    private static final String FONT_SIZE = "font_size";
    private static final String THEME_INDEX = "theme_index";

    private SharedPreferences preferences;

    public static ApplicationContextHolder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The stored font size in sp; 0 while none is stored. */
    public int getFontSize() {
        return preferences.getInt(FONT_SIZE, 0);
    }

    /** The size list rows use: the same value as getFontSize. */
    public int getTextSize() {
        return getFontSize();
    }

    public void setFontSize(int size) {
        preferences.edit().putInt(FONT_SIZE, size).apply();
    }

    public int getThemeIndex() {
        return preferences.getInt(THEME_INDEX, 0);
    }

    public void setThemeIndex(int index) {
        preferences.edit().putInt(THEME_INDEX, index).apply();
    }
}

/*
 * Static access to six SharedPreferences files, one per setting, each holding a single key named
 * like its file. init must run before any getter or setter, since they all dereference the static
 * fields it fills; AudioActivity.onCreate calls it. Getters return fixed defaults when nothing was
 * saved. Setters use apply, which updates the in-memory value at once and writes to disk in the
 * background.
 */
package com.gardevo.tm006.mentaltrainer;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    /**
     * Set by init. AudioActivity passes the application context, so the static field does not hold
     * an activity.
     */
    static Context appContext;
    private static SharedPreferences gameOptionsPrefs;
    private static SharedPreferences textSizePrefs;
    private static SharedPreferences deviceHeightPrefs;
    private static SharedPreferences deviceWidthPrefs;
    private static SharedPreferences soundPrefs;
    private static SharedPreferences adCountdownPrefs;

    public static void init(Context context) {
        appContext = context;
        gameOptionsPrefs = appContext.getSharedPreferences("PREF_GAME_OPTIONS", Context.MODE_PRIVATE);
        textSizePrefs = appContext.getSharedPreferences("PREF_TEXT_SIZE1", Context.MODE_PRIVATE);
        deviceHeightPrefs = appContext.getSharedPreferences("PREF_DEVICE_HEIGHT", Context.MODE_PRIVATE);
        deviceWidthPrefs = appContext.getSharedPreferences("PREF_DEVICE_WIDTH", Context.MODE_PRIVATE);
        soundPrefs = appContext.getSharedPreferences("PREF_SOUND_SETTINGS", Context.MODE_PRIVATE);
        adCountdownPrefs = appContext.getSharedPreferences("PREF_AD_COUNTDOWN", Context.MODE_PRIVATE);
    }

    public static int getGameOptions() {
        // 0 selects the first mode button in SettingsActivity; the stored range there is 0 to 8.
        return gameOptionsPrefs.getInt("PREF_GAME_OPTIONS", 0);
    }

    public static void setGameOptions(int i) {
        SharedPreferences.Editor edit = gameOptionsPrefs.edit();
        edit.putInt("PREF_GAME_OPTIONS", i);
        edit.apply();
    }

    public static float getTextSize() {
        // A pixel size that StartUpActivity writes as a tenth of its game button's width. It is 24
        // until then.
        return textSizePrefs.getFloat("PREF_TEXT_SIZE1", 24.0f);
    }

    public static void setTextSize(float f) {
        SharedPreferences.Editor edit = textSizePrefs.edit();
        edit.putFloat("PREF_TEXT_SIZE1", f);
        edit.apply();
    }

    public static int getDeviceHeight() {
        // Root view height in pixels from StartUpActivity. It is 800 until that screen has been
        // laid out.
        return deviceHeightPrefs.getInt("PREF_DEVICE_HEIGHT", 800);
    }

    public static void setDeviceHeight(int i) {
        SharedPreferences.Editor edit = deviceHeightPrefs.edit();
        edit.putInt("PREF_DEVICE_HEIGHT", i);
        edit.apply();
    }

    public static int getDeviceWidth() {
        // Root view width in pixels from StartUpActivity. It is 480 until that screen has been
        // laid out.
        return deviceWidthPrefs.getInt("PREF_DEVICE_WIDTH", 480);
    }

    public static void setDeviceWidth(int i) {
        SharedPreferences.Editor edit = deviceWidthPrefs.edit();
        edit.putInt("PREF_DEVICE_WIDTH", i);
        edit.apply();
    }

    public static boolean isSoundOn() {
        // Sound starts off until the user turns it on with the start screen toggle.
        return soundPrefs.getBoolean("PREF_SOUND_SETTINGS", false);
    }

    public static void setSoundOn(boolean z) {
        SharedPreferences.Editor edit = soundPrefs.edit();
        edit.putBoolean("PREF_SOUND_SETTINGS", z);
        edit.apply();
    }

    public static int getAdCountdown() {
        // MainActivity.tickAdCountdown keeps this between 0 and 2.
        return adCountdownPrefs.getInt("PREF_AD_COUNTDOWN", 0);
    }

    public static void setAdCountdown(int i) {
        SharedPreferences.Editor edit = adCountdownPrefs.edit();
        edit.putInt("PREF_AD_COUNTDOWN", i);
        edit.apply();
    }
}

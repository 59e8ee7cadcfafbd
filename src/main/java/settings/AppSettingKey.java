/*
 * Each constant's name() is its preference key, so renaming a constant reads a different key. The
 * getters fetch the preferences afresh on every call and fall back to false, null, 0 or 0L for
 * unset keys: an unset INTERSTITIAL_CONNECT_AD_UNIT gives null, so ConnectingActivity shows no ad.
 * Only setLong writes, through apply(), which returns before the write reaches disk. A key stored
 * with another type makes its getter throw ClassCastException.
 */
package settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import appcontext.AppContextHolder;

/**
 * The app's settings, each stored in the app's default SharedPreferences under the constant's name.
 */
public enum AppSettingKey {
    IS_IRANIAN_USER,
    FOREIGN_SMART,
    SMART_ACTIVE,
    LOAD_SMART_TOGETHER,
    IS_FIRST_TIME_LAUNCH,
    APP_LAUNCH_COUNT,
    INT_SMART_CON_ACTIVE,
    INT_SMART_CON_INTERVAL,
    INTERSTITIAL_SMART_CONNECT_AD_UNIT,
    INT_SMART_DISCONNECT_ACTIVE,
    INT_SMART_DISCONNECT_INTERVAL,
    INTERSTITIAL_SMART_DISCONNECT_AD_UNIT,
    CLICK_TO_CON,
    LOAD_ADS_BY_VPN,
    INT_CON_ACTIVE,
    INTERSTITIAL_CONNECT_AD_UNIT,
    INT_DIS_ACTIVE,
    INTERSTITIAL_DISCONNECT_AD_UNIT,
    REW_INT_DIS_ACTIVE,
    REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT,
    GOOGLE_PLAY_LINK,
    LAST_UPDATE_TIME;

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
    }

    public boolean getBoolean() {
        return preferences().getBoolean(name(), false);
    }

    public String getString() {
        return preferences().getString(name(), null);
    }

    public int getInt() {
        return preferences().getInt(name(), 0);
    }

    public long getLong() {
        return preferences().getLong(name(), 0L);
    }

    public void setLong(long value) {
        preferences().edit().putLong(name(), value).apply();
    }
}

// Stand-in for the Easemob app library's HXSDKModel: the three message settings, kept in a
// SharedPreferences file of their own.
package com.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

public class HXSDKModel {
    private static final String PREFS_NAME = "hxsdk_settings";
    private static final String KEY_NOTIFICATION = "msg_notification";
    private static final String KEY_SOUND = "msg_sound";
    private static final String KEY_VIBRATE = "msg_vibrate";

    private final SharedPreferences prefs;

    public HXSDKModel(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getSettingMsgNotification() {
        return prefs.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setSettingMsgNotification(boolean on) {
        prefs.edit().putBoolean(KEY_NOTIFICATION, on).apply();
    }

    public boolean getSettingMsgSound() {
        return prefs.getBoolean(KEY_SOUND, true);
    }

    public void setSettingMsgSound(boolean on) {
        prefs.edit().putBoolean(KEY_SOUND, on).apply();
    }

    public boolean getSettingMsgVibrate() {
        return prefs.getBoolean(KEY_VIBRATE, true);
    }

    public void setSettingMsgVibrate(boolean on) {
        prefs.edit().putBoolean(KEY_VIBRATE, on).apply();
    }
}

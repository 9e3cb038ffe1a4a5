// Stand-in for the Umeng update SDK's UmengUpdateAgent: a plain local version; the latest version
// comes from the system property mcmore.latestVersion instead of an update server.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {
    private static final String LATEST_VERSION_PROPERTY = "mcmore.latestVersion";

    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    // Answers the listener at once: 0 with the newer version, or 1 when there is none.
    public static void update(Context context) {
        if (listener == null) {
            return;
        }
        String current = null;
        try {
            current = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown version: any set latest version counts as newer.
        }
        String latest = System.getProperty(LATEST_VERSION_PROPERTY);
        if (latest != null && !latest.isEmpty() && !latest.equals(current)) {
            listener.onUpdateReturned(0, new UpdateResponse(latest));
        } else {
            listener.onUpdateReturned(1, null);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse info) {
        new AlertDialog.Builder(context)
                .setMessage("发现新版本 " + info.version)
                .setPositiveButton("确定", null)
                .show();
    }
}

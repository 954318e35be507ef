/*
 * Static helpers over the app's own package info, dotted version strings and this process's
 * importance. Both version getters share one package lookup that yields null when the package is
 * not found, and each getter maps that case to its own default.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

/**
 * The app's version and whether it is in the foreground.
 */
public final class AppUtils {
    private AppUtils() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name, or null when the package can't be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * Returns 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** Compares dotted versions part by part as numbers, so "2.0.10" is above "2.0.7". */
    public static int compareVersion(String version, String other) {
        // split takes a regex, so the dot is escaped; an unescaped '.' would match every
        // character.
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            // A missing part counts as 0, so "1.2" equals "1.2.0". A non-numeric part such as "2a"
            // throws NumberFormatException. The result is negative, zero or positive, like
            // compareTo.
            int diff = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0,
                    i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    public static boolean isForeground(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only this process's entry decides the answer; if the process is not in the list, the
            // result is false.
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}

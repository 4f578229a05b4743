/*
 * Keeps promo state in SharedPreferences opened with MODE_MULTI_PROCESS, namely a long timestamp
 * and a boolean flag under decoded keys. Writes use apply(), so they are saved asynchronously. The
 * class also converts dp to pixels and checks whether an Activity can still host a dialog.
 */
package uedu12buedu12bu12bueduefuefu12bu12b;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import strings.StringDecoder;

public abstract class PromoUtils {
    public static void saveTimestamp(long timestamp, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putLong(StringDecoder.decode("", ""), timestamp);
        mEditor.apply();
    }

    public static void saveFlag(boolean isFirstTime, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putBoolean(StringDecoder.decode("", ""), isFirstTime);
        mEditor.apply();
    }

    public static boolean getFlag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_MULTI_PROCESS);
        // The flag defaults to true when it has never been saved, so the first run is treated as
        // the first time.
        return sharedPreferences.getBoolean(StringDecoder.decode("", ""), true);
    }

    public static long getTimestamp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_MULTI_PROCESS);
        // The default of 0 means any current time is past it.
        return sharedPreferences.getLong(StringDecoder.decode("", ""), 0);
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 2 dp at density 2.75 gives 5.5, which rounds to 6.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns false for a null, finishing or destroyed Activity, and true otherwise.
     */
    public static boolean isActivityAlive(Activity activity) {
        if(activity==null) {
            return false;
        }
        if (activity.isFinishing()){
            return false;
        }
        return !activity.isDestroyed();
    }
}

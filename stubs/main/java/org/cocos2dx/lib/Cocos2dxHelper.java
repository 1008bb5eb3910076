/*
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here): the game's
 * activity, its package, the activity result listeners, and the game's thread, which the main
 * thread serves here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {
    static final String TAG = "cocos2d-x";

    private static Activity _activity;
    private static final Set<PreferenceManager.OnActivityResultListener> _onActivityResultListeners = new LinkedHashSet<PreferenceManager.OnActivityResultListener>();

    static void init(Activity activity) {
        // Keeps only the activity, whereas the engine's init also sets up the package name, file
        // paths, audio and sensors.
        _activity = activity;
    }

    public static Activity getActivity() {
        return _activity;
    }

    public static String getCocos2dxPackageName() {
        return _activity.getPackageName();
    }

    public static void runOnGLThread(Runnable runnable) {
        _activity.runOnUiThread(runnable);
    }

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        _onActivityResultListeners.add(listener);
    }

    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return _onActivityResultListeners;
    }
}

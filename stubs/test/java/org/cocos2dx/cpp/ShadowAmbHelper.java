/*
 * Stand-in for the game's native library (not built here), under Robolectric: AmbHelper's
 * debug flag, answered from BuildConfig.DEBUG.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import jp.ne.obbelor.dc.BuildConfig;
import jp.ne.obbelor.libs.AmbHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AmbHelper.class)
public class ShadowAmbHelper {
    @Implementation
    protected static int getDebugFlag() {
        Log.d(ShadowAmbActivity.TAG, "getDebugFlag");
        return BuildConfig.DEBUG ? 1 : 0;
    }
}

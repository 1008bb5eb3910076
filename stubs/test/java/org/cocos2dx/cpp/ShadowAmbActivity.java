/*
 * Stand-in for the game's native library (not built here), under Robolectric: AmbActivity's
 * native setup hook, logged under the tag "native".
 */
package org.cocos2dx.cpp;

import android.util.Log;

import jp.ne.obbelor.libs.AmbActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AmbActivity.class)
public class ShadowAmbActivity extends ShadowActivity {
    public static final String TAG = "native";

    @Implementation
    protected void s() {
        Log.d(TAG, "s");
    }
}

/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): it hands the
 * activity to Cocos2dxHelper, shows the game's view and passes activity results to the
 * engine's listeners.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        // The Cocos2d-x onCreate also loads the game's native libraries first; this stub loads
        // none.
        setContentView(new Cocos2dxGLSurfaceView(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper.getOnActivityResultListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

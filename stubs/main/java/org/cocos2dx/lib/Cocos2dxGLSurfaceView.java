/*
 * Stand-in for the Cocos2d-x engine's game view (no renderer here): the view that is shown is
 * the one getInstance() returns. Back and Menu go to the game, which this stand-in logs; other
 * keys are left to View.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView _instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        _instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return _instance;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (_instance == this) {
            _instance = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Only logs, whereas Cocos2d-x queues the key to its renderer and also claims D-pad
            // and Enter keys.
            Log.d(Cocos2dxHelper.TAG, "game key down " + keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            Log.d(Cocos2dxHelper.TAG, "game key up " + keyCode);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

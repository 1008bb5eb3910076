/*
 * Game activity built on the Cocos2d-x activity. It calls a native hook once it is created and
 * stops battery monitoring before teardown. While the shared GL surface view exists, key presses
 * go to that view.
 */
package jp.ne.obbelor.libs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("Registered")
public class AmbActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s();
	}
	
	@Override
	protected void onDestroy() {
		AmbDevice.unregisterBatteryMonitoring();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		// When getInstance returns null, keys fall back to the default activity handling instead
		// of the view.
		if (view == null) {
			return super.onKeyUp(keyCode, event);
		}
		return view.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if (view == null) {
			return super.onKeyDown(keyCode, event);
		}
		return view.onKeyDown(keyCode, event);
	}
	
	// Native setup hook; the name is bound by the native library.
	private native void s();

}

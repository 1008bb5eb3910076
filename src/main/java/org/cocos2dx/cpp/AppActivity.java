/*
 * Google Play is chosen as the store target before AmbActivity's setup runs, and the notification
 * channel is created once that setup ends.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import jp.ne.obbelor.libs.AmbActivity;
import jp.ne.obbelor.libs.AmbStorePlatform;
import jp.ne.obbelor.libs.notifications.AmbStatusNotification;

public class AppActivity extends AmbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AmbStorePlatform.setTarget(AmbStorePlatform.GOOGLE_PLAY);
		super.onCreate(savedInstanceState);
		AmbStatusNotification.createChannel(this);
	}

}

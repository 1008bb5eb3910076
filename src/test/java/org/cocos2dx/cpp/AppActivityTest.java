/*
 * Robolectric tests of AppActivity's lifecycle through AppLauncher. They cover the first native
 * call at launch, the Google Play target, the default notification channel, battery monitoring,
 * and where the Back key goes with and without the game view.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;

import jp.ne.obbelor.libs.AmbDevice;
import jp.ne.obbelor.libs.AmbStorePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final Intent BATTERY_CHANGED = new Intent(Intent.ACTION_BATTERY_CHANGED);

    @Test
    public void startAndClose() {
        ActivityController<AppActivity> app = AppLauncher.launch();
        assertEquals("s", ShadowLog.getLogsForTag(ShadowAmbActivity.TAG).get(0).msg);
        assertEquals(AmbStorePlatform.GOOGLE_PLAY, AmbStorePlatform.getTarget());
        NotificationManager notificationManager = app.get().getSystemService(NotificationManager.class);
        assertNotNull(notificationManager.getNotificationChannel("default"));

        AmbDevice.registerBatteryMonitoring();
        // Destroying the activity must remove the battery receiver without a call to
        // unregisterBatteryMonitoring, leaving no receiver for battery broadcasts.
        app.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(BATTERY_CHANGED).isEmpty());
    }

    @Test
    public void batteryMonitoring() {
        AppActivity activity = AppLauncher.launch().get();
        // Still -1, because no battery report has arrived yet.
        assertEquals(-1, AmbDevice.getBatteryLevel());
        AmbDevice.registerBatteryMonitoring();
        // Level 30 of scale 200 is stored as 30 * 100 / 200 = 15 percent. Idling the main looper
        // delivers the broadcast.
        activity.sendBroadcast(new Intent(BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 200));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(15, AmbDevice.getBatteryLevel());

        AmbDevice.unregisterBatteryMonitoring();
        // After unregistering, the report of 90 is never received, so the last value of 15 stays.
        activity.sendBroadcast(new Intent(BATTERY_CHANGED).putExtra("level", 90).putExtra("scale", 100));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(15, AmbDevice.getBatteryLevel());
    }

    @Test
    public void keysGoToTheGameViewElseToTheActivity() {
        ActivityController<AppActivity> app = AppLauncher.launch();
        // With the game view up, Back goes to that view and both calls report the key as handled.
        assertTrue(app.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(app.get().onKeyUp(KeyEvent.KEYCODE_BACK, backUp()));
        // Entry 1 because the key-down line is entry 0; 4 is KEYCODE_BACK.
        assertEquals("game key up 4", ShadowLog.getLogsForTag("cocos2d-x").get(1).msg);
        // The game consumed Back, so the activity does not finish.
        assertFalse(app.get().isFinishing());
        app.pause().stop().destroy();

        // With no game view up, the activity handles Back itself: it finishes.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).get();
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, backUp()));
        assertTrue(activity.isFinishing());
    }

    private static KeyEvent backUp() {
        // An up event with FLAG_TRACKING, which Activity's default Back handling needs before it
        // finishes the activity.
        return new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING);
    }
}

/*
 * Robolectric test that a new FCM token and an incoming message both reach Tapjoy and AppsFlyer.
 * The checks read the log lines each SDK writes under its own tag.
 */
package com.tapjoy.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FCMMessageServiceTest {
    @Test
    public void tokenAndMessageGoToTapjoyAndAppsFlyer() {
        AppLauncher.launch();
        // Debug logging makes AppsFlyer write its token registration to the log, which the
        // assertion below searches under the SDK's tag.
        AppsFlyerLib.getInstance().setDebugLog(true);
        FCMMessageService service = Robolectric.buildService(FCMMessageService.class).create().get();

        service.onNewToken("token-1");
        assertEquals("setDeviceToken token-1", ShadowLog.getLogsForTag("Tapjoy").get(0).msg);
        assertTrue(messages("AppsFlyer_6.12.2").contains("[register] Firebase Refreshed Token = token-1"));

        Bundle data = new Bundle();
        data.putString("title", "hello");
        service.onMessageReceived(new RemoteMessage(data));
        // The index is 1 because the token call wrote entry 0. The message's data bundle arrives
        // as the map {title=hello}.
        assertEquals("setReceiveRemoteNotification {title=hello}", ShadowLog.getLogsForTag("Tapjoy").get(1).msg);
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}

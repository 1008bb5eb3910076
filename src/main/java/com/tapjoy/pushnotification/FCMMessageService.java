/*
 * Receives Firebase Cloud Messaging callbacks and passes them on: incoming message data goes to
 * Tapjoy, and each refreshed registration token goes to both Tapjoy and AppsFlyerService.
 */
package com.tapjoy.pushnotification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tapjoy.Tapjoy;

import jp.ne.obbelor.plugins.AppsFlyerService;

public class FCMMessageService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Tapjoy.setReceiveRemoteNotification(getApplicationContext(), remoteMessage.getData());
  }

  @Override
  public void onNewToken(String token) {
    Tapjoy.setDeviceToken(token);
    AppsFlyerService.instanceIdListenerServiceOnTokenRefresh(token);
  }

}

/*
 * Robolectric tests of AmbHelper's static utilities against a launched AppActivity. They cover
 * build and version facts, UUIDs, the device id, string resources, the store user agent, AES round
 * trips and the notification builder. Each test starts from a fresh launch in the @Before method.
 */
package jp.ne.obbelor.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import jp.ne.obbelor.dc.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppLauncher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmbHelperTest {
    private AppActivity _activity;

    @Before
    public void launch() {
        _activity = AppLauncher.launch().get();
    }

    @Test
    public void appAndDeviceFacts() {
        assertEquals("dc", AmbHelper.getProductName());
        assertEquals(1000201, AmbHelper.getBuildVersion_Int());
        assertEquals("1000201", AmbHelper.getBuildVersion());
        assertEquals("1.0.2", AmbHelper.getDisplayVersion());
        String uuid = AmbHelper.genRandomUUID();
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertNotEquals(uuid, AmbHelper.genRandomUUID());
        // The test writes the ANDROID_ID itself, so getVirtualUDID is expected to return that
        // value unchanged.
        Settings.Secure.putString(_activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        assertEquals("0123456789abcdef", AmbHelper.getVirtualUDID());
        assertEquals("DC", AmbHelper.localizedString("app_name"));
    }

    @Test
    public void userAgentForTheStore() {
        String base = "dc/1.0.2(" + Build.MODEL + "; Android OS " + Build.VERSION.RELEASE + ")";
        // The launch set Google Play as the target in AppActivity.onCreate, so the store part is
        // just Android. A null region adds no suffix, and an empty region behaves the same way.
        assertEquals(base + "/AMBITION_UA/Android", AmbHelper.genUserAgent(null));
        assertEquals(base + "/AMBITION_UA/Android/jp", AmbHelper.genUserAgent("jp"));
        AmbStorePlatform.setTarget(AmbStorePlatform.AMAZON_APP_STORE);
        assertEquals(base + "/AMBITION_UA/Amazon/Android", AmbHelper.genUserAgent(""));
        assertEquals(base + "/AMBITION_UA/Amazon/Android/jp", AmbHelper.genUserAgent("jp"));
        // A target of 0 matches no store, so genUserAgent throws. Later tests are unaffected
        // because each launch sets Google Play again.
        AmbStorePlatform.setTarget(0);
        assertThrows(UnsupportedOperationException.class, () -> AmbHelper.genUserAgent("jp"));
    }

    @Test
    public void aesRoundTripAndBadKey() {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] src = "save data".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = AmbHelper.encryptAES(key, src);
        // The 9-byte input comes back as one 16-byte block, so the cipher pads up to the block
        // size.
        assertEquals(16, encrypted.length);
        assertArrayEquals(src, AmbHelper.decryptAES(key, encrypted));
        // A 5-byte key is no valid AES key length, and both calls return null rather than throw.
        assertNull(AmbHelper.encryptAES(new byte[5], src));
        assertNull(AmbHelper.decryptAES(new byte[5], encrypted));
    }

    @Test
    public void notificationBuilderOpensTheApp() {
        Notification notification = AmbHelper.createNotificationBuilder(_activity, "title", "text", "ic_notification").build();
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // Reads the intent saved in the notification's content PendingIntent. Its data must be the
        // app's own URI so that a tap opens the game.
        Uri target = shadowOf(notification.contentIntent).getSavedIntent().getData();
        assertEquals(Uri.parse("obbelordc://jp.ne.obbelor.dc"), target);
    }
}

/*
 * Robolectric tests that drive the static AmbStoreController against a PlayStoreBillingService
 * holding two yen products. The controller's calls into the native game are read from the lines
 * ShadowAmbActivity logs under its tag, each one the call's name followed by its arguments. The
 * service is installed only in tests that want a Play Store, and deinit runs after every test so
 * the controller starts clean.
 */
package jp.ne.obbelor.libs.purchasing.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;

import com.android.vending.billing.PlayStoreBillingService;
import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppLauncher;
import org.cocos2dx.cpp.ShadowAmbActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AmbStoreControllerTest {
    private Application _application;
    private PlayStoreBillingService _playStore;
    private AppActivity _activity;

    @Before
    public void launch() throws Exception {
        _application = RuntimeEnvironment.getApplication();
        _playStore = new PlayStoreBillingService(_application);
        // Prices are in micros, so 120000000 is 120 yen.
        _playStore.addProduct("gem_100", "100 gems", 120000000L, "JPY");
        _playStore.addProduct("gem_500", "500 gems", 490000000L, "JPY");
        _activity = AppLauncher.launch().get();
    }

    @After
    public void deinit() {
        AmbStoreController.deinit();
    }

    @Test
    public void initReportsOwnedItemsThenDetails() throws Exception {
        // Buys gem_500 before init. pay makes the pending purchase succeed, and answerPurchase
        // returns the purchase screen's result, so the store already owns an item when the
        // controller connects.
        _playStore.getBuyIntent(3, "jp.ne.obbelor.dc", "gem_500", "inapp", "");
        _playStore.pay();
        Instrumentation.ActivityResult paid = _playStore.answerPurchase();
        PlayStoreBillingService.install(_application, _playStore);

        AmbStoreController.init("gem_100,gem_500");
        String details = awaitNative("InitializeFinished ");
        String purchaseData = paid.getResultData().getStringExtra("INAPP_PURCHASE_DATA");
        String token = new JSONObject(purchaseData).getString("purchaseToken");
        String signature = paid.getResultData().getStringExtra("INAPP_DATA_SIGNATURE");
        // Call 0 is the launch's own call, and call 1 reports the owned item. That report is the
        // sku, token, purchase data and signature joined by spaces. The details that follow come
        // as a JSON array in the requested order.
        assertEquals("PurchaseUpdate gem_500 " + token + " " + purchaseData + " " + signature, nativeCalls().get(1));
        JSONArray array = new JSONArray(details);
        assertEquals(2, array.length());
        assertEquals("gem_100", array.getJSONObject(0).getString("productId"));
        assertEquals("490000000", array.getJSONObject(1).getString("price_amount_micros"));
    }

    @Test
    public void initEndsWithNullWithoutPlayStoreOrDetails() throws Exception {
        // With no service installed there is no Play Store to bind, yet init still finishes with
        // the text null.
        AmbStoreController.init("gem_100");
        assertEquals("null", awaitNative("InitializeFinished "));
        AmbStoreController.trackPurchase("gem_100", "signature-0");
        AmbStoreController.deinit();

        PlayStoreBillingService.install(_application, _playStore);
        // Clearing the log drops the first InitializeFinished, so the await sees only the second
        // run. SKUs the store does not know also give null.
        ShadowLog.clear();
        AmbStoreController.init("gem_900,gem_901");
        assertEquals("null", awaitNative("InitializeFinished "));
    }

    @Test
    public void purchaseUnpaidThenPaidThenConsumed() throws Exception {
        PlayStoreBillingService.install(_application, _playStore);
        AmbStoreController.init("gem_100");
        awaitNative("InitializeFinished ");

        assertTrue(AmbStoreController.initiatePurchase("gem_100", "payload-1"));
        // The purchase flow starts with request code 1001, and answer returns the result under
        // that same code.
        assertEquals(1001, shadowOf(_activity).getLastIntentSenderRequest().requestCode);
        answer(_playStore.answerPurchase());
        // An unpaid answer finishes with null for both data and signature, and nothing becomes
        // owned.
        assertEquals("null null", awaitNative("PurchaseFinished "));
        assertFalse(_playStore.isOwned("gem_100"));

        ShadowLog.clear();
        assertTrue(AmbStoreController.initiatePurchase("gem_100", "payload-2"));
        _playStore.pay();
        Instrumentation.ActivityResult paid = _playStore.answerPurchase();
        answer(paid);
        String purchaseData = paid.getResultData().getStringExtra("INAPP_PURCHASE_DATA");
        assertEquals(purchaseData + " " + paid.getResultData().getStringExtra("INAPP_DATA_SIGNATURE"), awaitNative("PurchaseFinished "));
        // The payload given to initiatePurchase comes back inside the purchase data.
        assertEquals("payload-2", new JSONObject(purchaseData).getString("developerPayload"));
        assertTrue(_playStore.isOwned("gem_100"));

        AmbStoreController.initiateConsume(new JSONObject(purchaseData).getString("purchaseToken"));
        // Consumption runs on another thread, so the test polls for up to about two seconds until
        // ownership clears.
        for (int i = 0; i < 200 && _playStore.isOwned("gem_100"); i++) {
            Thread.sleep(10);
        }
        assertFalse(_playStore.isOwned("gem_100"));
    }

    @Test
    public void trackPurchaseSendsThePriceToAppsFlyer() throws Exception {
        // Runs before any details are loaded and is only expected not to throw.
        AmbStoreController.trackPurchase("gem_500", "signature-0");
        PlayStoreBillingService.install(_application, _playStore);
        AmbStoreController.init("gem_100,gem_500");
        awaitNative("InitializeFinished ");

        AppsFlyerLib appsFlyer = mock(AppsFlyerLib.class);
        // The static mock lasts only inside this block; afterwards the real AppsFlyerLib is
        // returned again.
        try (MockedStatic<AppsFlyerLib> lib = mockStatic(AppsFlyerLib.class)) {
            lib.when(AppsFlyerLib::getInstance).thenReturn(appsFlyer);
            AmbStoreController.trackPurchase("gem_500", "signature-1");
        }
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("af_content_id", "gem_500");
        // The price in micros divided by a million: 490000000 gives 490.0.
        values.put("af_revenue", 490.0);
        values.put("af_currency", "JPY");
        values.put("af_receipt_id", "signature-1");
        verify(appsFlyer).logEvent(_activity, "af_purchase", values);
    }

    @Test
    public void deinitUnbinds() throws Exception {
        PlayStoreBillingService.install(_application, _playStore);
        AmbStoreController.init("gem_100");
        awaitNative("InitializeFinished ");
        AmbStoreController.deinit();
        // After deinit no purchase can start, and exactly one service binding has been released.
        assertFalse(AmbStoreController.initiatePurchase("gem_100", ""));
        assertEquals(1, shadowOf(_application).getUnboundServiceConnections().size());
    }

    private void answer(Instrumentation.ActivityResult result) {
        // Delivers the service's result to the activity as if the purchase screen had returned it
        // under request code 1001.
        shadowOf(_activity).callOnActivityResult(1001, result.getResultCode(), result.getResultData());
    }

    private static List<String> nativeCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ShadowAmbActivity.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** The arguments of the first native call with this name: billing answers on other threads. */
    private static String awaitNative(String name) throws InterruptedException {
        // Up to 200 rounds, 10 ms apart, each idling the main looper so posted callbacks run.
        // Returns the text after the name, and throws if no such call ever appears.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (String call : nativeCalls()) {
                if (call.startsWith(name)) return call.substring(name.length());
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no native call " + name);
    }
}

/*
 * Stand-in for the Play Store's in-app billing service (Google Play is not rebuilt here), under
 * Robolectric: API 3, "inapp" items, over a catalog that its caller gives. A purchase answers
 * unpaid, as if the user cancelled, unless the caller has paid for it with pay(); a paid one is
 * owned until its token is consumed. install() puts it on the device where BillingClient
 * binds.
 */
package com.android.vending.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBillingService extends IInAppBillingService.Stub {
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context _context;
    private final KeyPair _keyPair;
    private final Map<String, JSONObject> _catalog = new LinkedHashMap<String, JSONObject>();
    // purchase token -> { sku, purchase data, signature }
    private final Map<String, String[]> _owned = new LinkedHashMap<String, String[]>();
    private String _pendingSku;
    private String _pendingPayload;
    private boolean _paid;

    public PlayStoreBillingService(Context context) throws GeneralSecurityException {
        _context = context;
        _keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    }

    /** Puts a billing service on the device, where the Play Store's would be. */
    public static void install(Application application, IInAppBillingService.Stub service) throws PackageManager.NameNotFoundException {
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(application.getPackageManager()).addIntentFilterForService(component, new IntentFilter(BIND_ACTION));
        Intent intent = new Intent(BIND_ACTION).setPackage("com.android.vending");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, component, service);
    }

    public synchronized void addProduct(String sku, String title, long priceMicros, String currencyCode) throws JSONException {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));
        _catalog.put(sku, new JSONObject()
                .put("productId", sku)
                .put("type", "inapp")
                .put("price", format.format(priceMicros / 1000000.0))
                .put("price_amount_micros", Long.toString(priceMicros))
                .put("price_currency_code", currencyCode)
                .put("title", title));
    }

    /** The user pays for the purchase that is on the screen now. */
    public synchronized void pay() {
        _paid = true;
    }

    public synchronized boolean isOwned(String sku) {
        for (String[] purchase : _owned.values()) {
            if (purchase[0].equals(sku)) return true;
        }
        return false;
    }

    /** What the purchase screen hands back to the activity that started it (request 1001). */
    public synchronized Instrumentation.ActivityResult answerPurchase() throws GeneralSecurityException, JSONException {
        Intent data = new Intent();
        Instrumentation.ActivityResult result;
        if (_paid && _pendingSku != null) {
            String token = UUID.randomUUID().toString();
            String purchaseData = new JSONObject()
                    .put("packageName", _context.getPackageName())
                    .put("productId", _pendingSku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", _pendingPayload)
                    .put("purchaseToken", token)
                    .toString();
            // The purchase is signed with the key pair made for this instance, not the app's
            // licensing key, so a check against the app's public key from the Play Console fails.
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(_keyPair.getPrivate());
            signer.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            _owned.put(token, new String[] {_pendingSku, purchaseData, signature});
            data.putExtra("RESPONSE_CODE", 0);
            data.putExtra("INAPP_PURCHASE_DATA", purchaseData);
            data.putExtra("INAPP_DATA_SIGNATURE", signature);
            result = new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
        } else {
            data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
            result = new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
        }
        _pendingSku = null;
        _pendingPayload = null;
        _paid = false;
        return result;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only API 3 with "inapp" answers 0 in this stub; the Play Store's service also supports
        // "subs" and later API versions, which here get RESULT_BILLING_UNAVAILABLE, and
        // packageName is ignored.
        return apiVersion == 3 && "inapp".equals(type) ? 0 : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        // The type argument is ignored in this stub, so catalog items, always typed "inapp", come
        // back even for a "subs" query, unlike the Play Store, which lists only items of the asked
        // type.
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (_catalog.containsKey(sku)) details.add(_catalog.get(sku).toString());
        }
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 0);
        response.putStringArrayList("DETAILS_LIST", details);
        return response;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle response = new Bundle();
        // Only the catalog is checked: a sku that is already owned and not yet consumed gets a new
        // buy intent in this stub, where the Play Store answers ITEM_ALREADY_OWNED (7).
        if (!_catalog.containsKey(sku)) {
            response.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return response;
        }
        _pendingSku = sku;
        _pendingPayload = developerPayload;
        _paid = false;
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
        response.putInt("RESPONSE_CODE", 0);
        response.putParcelable("BUY_INTENT", PendingIntent.getActivity(_context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return response;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> purchaseData = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        // Every owned purchase comes back in one bundle, and type and continuationToken are
        // ignored, unlike the Play Store, which can split a long list with
        // INAPP_CONTINUATION_TOKEN.
        for (String[] purchase : _owned.values()) {
            skus.add(purchase[0]);
            purchaseData.add(purchase[1]);
            signatures.add(purchase[2]);
        }
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 0);
        response.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchaseData);
        response.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return response;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return _owned.remove(purchaseToken) != null ? 0 : RESULT_ITEM_NOT_OWNED;
    }
}

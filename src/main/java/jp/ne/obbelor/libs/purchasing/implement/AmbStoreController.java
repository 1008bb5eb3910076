/*
 * Connects native game code to the in-app billing service through BillingClient, with one static
 * instance created by init and dropped by deinit. Setup is a chain of callbacks: a successful
 * connection queries owned purchases, each owned purchase is reported to native code, then SKU
 * details are fetched and reported as one JSON array string; a failure at any step reports null
 * instead. Every call into native code is posted with Cocos2dxHelper.runOnGLThread, so it runs on
 * the GL thread rather than the main thread where BillingClient delivers results. The static entry
 * points do nothing, or return false, when no instance exists.
 */
package jp.ne.obbelor.libs.purchasing.implement;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import jp.ne.obbelor.plugins.AppsFlyerService;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements all five listener interfaces so the single instance receives every BillingClient
 * callback.
 */
public class AmbStoreController implements BillingClient.PurchasesUpdatedListener, BillingClient.BillingClientStateListener, BillingClient.SkuDetailsResponseListener, BillingClient.PurchasesResponseListener, BillingClient.ConsumeResponseListener {
    /**
     * Null before init and after deinit; each static entry point checks it first.
     */
    private static AmbStoreController _instance;
    private List<String> _querySkuList;
    /**
     * Raw SKU detail JSON strings kept from onSkuDetailsResponse for trackPurchase; null until
     * details arrive.
     */
    private List<String> _skuDetailsList;
    private BillingClient _billingClient;

    private void eventInitializeFinished(String skuDetailsList) {
        // Native callbacks must run on the GL thread, so each event wraps its call in a Runnable
        // posted there.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                googlePlayControllerInitializeFinished(skuDetailsList);
            }
        });
    }

    private void eventPurchaseUpdate(String sku, String purchaseToken, String purchaseData, String signature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                googlePlayControllerPurchaseUpdate(sku, purchaseToken, purchaseData, signature);
            }
        });
    }

    private void eventPurchaseFinished(String purchaseData, String dataSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                googlePlayControllerPurchaseFinished(purchaseData, dataSignature);
            }
        });
    }

    /**
     * Receives a JSON array of SKU details on success or null on any setup failure.
     */
    private native void googlePlayControllerInitializeFinished(String skuDetailsList);

    // 購入済みを知らせる
    private native void googlePlayControllerPurchaseUpdate(String sku, String purchaseToken, String purchaseData, String signature);

    // 購入完了を知らせる
    private native void googlePlayControllerPurchaseFinished(String purchase, String signature);

    public static void init(String skuList) {
        // A second init is ignored, so its SKU list is not used.
        if (_instance != null) return;

        _instance = new AmbStoreController();
        // Splits on commas without trimming: "a,b" gives [a, b], while "a, b" gives [a, " b"].
        _instance._querySkuList = Arrays.asList(skuList.split(","));
        _instance._billingClient = new BillingClient(Cocos2dxHelper.getActivity().getPackageName(), _instance);
        // Registering the client lets it receive the purchase screen's activity result; deinit
        // removes it again.
        Cocos2dxHelper.addOnActivityResultListener(_instance._billingClient);
        // Connection is asynchronous; the setup chain continues in onBillingSetupFinished.
        _instance._billingClient.startConnection(Cocos2dxHelper.getActivity(), _instance);
    }

    public static void deinit() {
        if (_instance == null) return;
        _instance._billingClient.endConnection(Cocos2dxHelper.getActivity());
        Cocos2dxHelper.getOnActivityResultListeners().remove(_instance._billingClient);
        _instance._billingClient = null;
        _instance._querySkuList = null;
        _instance = null;
    }

    public static boolean initiatePurchase(String sku, String inappObjToken) {
        if (_instance == null) return false;
        // True only means the purchase screen was launched; the outcome arrives later through
        // onPurchasesUpdated.
        return _instance._billingClient
                .launchBillingFlow(Cocos2dxHelper.getActivity(), sku, inappObjToken);
    }

    public static void initiateConsume(String token) {
        if (_instance == null) return;
        // The result reaches onConsumeResponse, which ignores it.
        _instance._billingClient.consumePurchaseAsync(token, _instance);
    }

    /**
     * Reads the SKU details cached by a successful initialization. It reports the price of the
     * entry whose productId equals receipt. The price is micros divided by one million, so
     * 1200000000 becomes 1200.0. Does nothing before a successful initialization or after deinit.
     */
    public static void trackPurchase(String receipt, String signature) {
        if (_instance == null || _instance._skuDetailsList == null) return;
        // break ends the loop after the first matching entry, and also after any entry whose JSON
        // throws.
        for (int i = 0; i < _instance._skuDetailsList.size(); i++) {
            String skuDetails = _instance._skuDetailsList.get(i);

            try {
                JSONObject productObj = new JSONObject(skuDetails);
                if (productObj.getString("productId").equals(receipt) == false) {
                    continue;
                }

                double price = Double.parseDouble(productObj.getString("price_amount_micros")) / 1000000;
                AppsFlyerService.trackPurchase(productObj.getString("productId"), price, productObj.getString("price_currency_code"), signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /*
        BillingClientStateListener stuff
     */

    @Override
    public void onBillingSetupFinished(boolean isSuccess) {
        // Native code learns of failure through a null details string.
        if (!isSuccess) {
            eventInitializeFinished(null);
            return;
        }

        _billingClient.queryPurchasesAsync(this);
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    /*
        PurchaseResponseListener stuff
     */

    @Override
    public void onPurchasesResponse(@Nullable List<String> ownedSkuList,
                                    @Nullable List<String> purchaseDataList,
                                    @Nullable List<String> dataSignatureList) {
        // Null lists mean the purchase query failed.
        if (ownedSkuList == null) {
            eventInitializeFinished(null);
            return;
        }

        // The three lists are parallel: index i describes the same purchase in each.
        for (int i = 0; i < ownedSkuList.size(); i++) {
            String sku = ownedSkuList.get(i);
            String purchaseData = purchaseDataList.get(i);
            String dataSignature = dataSignatureList.get(i);
            try {
                JSONObject purchaseDataJson = new JSONObject(purchaseData);
                String token = purchaseDataJson.getString("purchaseToken");
                // Owned purchases are reported before initialization finishes, so native code sees
                // them first.
                eventPurchaseUpdate(sku, token, purchaseData, dataSignature);
            } catch (JSONException e) {
                e.printStackTrace();
                // One malformed purchase ends setup with null; later purchases are not reported
                // and SKU details are not queried.
                eventInitializeFinished(null);
                return;
            }
        }

        // 商品マスタを取得
        _billingClient.querySkuDetailsAsync(_querySkuList, this);
    }

    @Override
    public void onSkuDetailsResponse(@Nullable List<String> skuDetailsList) {
        // An empty details list is reported as a failure too.
        if (skuDetailsList == null || skuDetailsList.size() <= 0) {
            eventInitializeFinished(null);
            return;
        }

        _instance._skuDetailsList = skuDetailsList;
        // Joins the JSON objects into array text, e.g. {a} and {b} become "[{a},{b}]".
        eventInitializeFinished("[" + TextUtils.join(",", skuDetailsList) + "]");
    }

    /*
        PurchaseUpdatedListener stuff
     */

    @Override
    public void onPurchasesUpdated(@Nullable String purchaseData,
                                   @Nullable String dataSignature) {
        // Both values are null when the purchase was cancelled, failed or returned no data.
        eventPurchaseFinished(purchaseData, dataSignature);
    }

    /*
        ConsumeResponseListener stuff
     */

    @Override
    public void onConsumeResponse(@Nullable String token) {
        // currently, do nothing.
    }
}

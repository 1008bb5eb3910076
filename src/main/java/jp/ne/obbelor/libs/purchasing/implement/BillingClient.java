/*
 * Wraps the Play Store in-app billing service bound through the IInAppBillingService AIDL
 * interface, always at API version 3 with item type "inapp". startConnection binds the service and
 * stores it in _billingService, which every query, consume and purchase call uses afterwards;
 * endConnection unbinds and clears it. Each async method runs the blocking service call on a new
 * thread and posts the listener callback to the main looper. launchBillingFlow starts the purchase
 * screen with request code 1001, and its result only arrives if the host forwards activity results
 * to onActivityResult.
 */
package jp.ne.obbelor.libs.purchasing.implement;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PreferenceManager.OnActivityResultListener so it can sit in the host's list of
 * activity result listeners.
 */
public class BillingClient implements PreferenceManager.OnActivityResultListener {
    public interface BillingClientStateListener {
        void onBillingSetupFinished(boolean isSuccess);

        void onBillingServiceDisconnected();
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(@Nullable List<String> skuDetailsList);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(@Nullable String token);
    }

    public interface PurchasesResponseListener {
        void onPurchasesResponse(@Nullable List<String> ownedSkuList,
                                 @Nullable List<String> purchaseDataList,
                                 @Nullable List<String> dataSignatureList);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(@Nullable String purchaseData, @Nullable String dataSignature);
    }

    /**
     * Receives the result of every purchase screen handled by onActivityResult.
     */
    private final PurchasesUpdatedListener _purchasesUpdatedListener;
    private final String _packageName;
    private ServiceConnection _serviceConnection;
    /**
     * Null until onServiceConnected and again after a disconnect or endConnection.
     */
    private IInAppBillingService _billingService;

    public BillingClient(@NonNull String packageName, @NonNull PurchasesUpdatedListener listener) {
        _packageName = packageName;
        _purchasesUpdatedListener = listener;
    }

    public void querySkuDetailsAsync(@NonNull final List<String> skuList, @NonNull final SkuDetailsResponseListener listener) {
        // Every call starts its own thread, so results of separate calls may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {

                final List<String> skuResult = BillingClient.this.querySkuDetails(skuList);
                // The callback is posted to the main looper, so listeners always run on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSkuDetailsResponse(skuResult);
                    }
                });
            }
        }).start();
    }

    // 商品マスタ取得
    private List<String> querySkuDetails(@NonNull List<String> skuList) {
        // Splits the SKUs into batches of at most 20, one getSkuDetails call per batch: 45 SKUs
        // give fullBatchNum 2 and oddSkuNum 5, so batches cover indexes 0 to 19, 20 to 39 and 40
        // to 44.
        ArrayList<ArrayList<String>> skuLists = new ArrayList<ArrayList<String>>();
        final int sublistSize = 20;
        int fullBatchNum = skuList.size() / sublistSize;
        int oddSkuNum = skuList.size() % sublistSize;
        for (int i = 0; i < fullBatchNum; i++) {
            ArrayList<String> subList = new ArrayList<String>();
            // Copied into an ArrayList because Bundle.putStringArrayList requires one.
            subList.addAll(skuList.subList(i * sublistSize, (i * sublistSize) + sublistSize));
            skuLists.add(subList);
        }
        if (oddSkuNum != 0) {
            ArrayList<String> subList = new ArrayList<String>();
            subList.addAll(skuList.subList(fullBatchNum * sublistSize, (fullBatchNum * sublistSize) + oddSkuNum));
            skuLists.add(subList);
        }

        // An empty skuList makes no batches and returns an empty list.
        List<String> skuDetailsList = new ArrayList<String>();
        for (ArrayList<String> sublist : skuLists) {
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", sublist);
            try {
                Bundle skuDetails = _billingService.getSkuDetails(3, _packageName, "inapp", querySkus);
                // Any failed batch returns null for the whole query, dropping details gathered
                // from earlier batches.
                if (!skuDetails.containsKey("DETAILS_LIST")) {

                    return null;
                }
                ArrayList<String> skuInfo = skuDetails.getStringArrayList("DETAILS_LIST");
                if (skuInfo == null) {

                    return null;
                }
                skuDetailsList.addAll(skuInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }

        return skuDetailsList;
    }

    public void consumePurchaseAsync(@NonNull final String purchaseToken, @NonNull final ConsumeResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isConsumed = consumePurchase(purchaseToken);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener gets the token back on success and null on failure.
                        if (isConsumed) {

                            listener.onConsumeResponse(purchaseToken);
                        } else {

                            listener.onConsumeResponse(null);
                        }
                    }
                });
            }
        }).start();
    }

    private boolean consumePurchase(@NonNull String token) {
        try {
            int responseCode = _billingService.consumePurchase(3, _packageName, token);
            // Response code 0 is the only success.
            return responseCode == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void queryPurchasesAsync(@NonNull final PurchasesResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled on the worker thread by queryPurchases; on failure they are not passed on
                // and the listener gets three nulls.
                List<String> ownedSkuList = new ArrayList<String>();
                List<String> purchaseDataList = new ArrayList<String>();
                List<String> dataSignatureList = new ArrayList<String>();

                boolean isPurchased = queryPurchases(ownedSkuList, purchaseDataList, dataSignatureList);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isPurchased) {
                            listener.onPurchasesResponse(ownedSkuList, purchaseDataList, dataSignatureList);
                        } else {
                            listener.onPurchasesResponse(null, null, null);
                        }
                    }
                });
            }
        }).start();
    }

    private boolean queryPurchases(@NonNull List<String> ownedSkuList, @NonNull List<String> purchaseDataList, @NonNull List<String> dataSignatureList) {
        // Results are paged: the first call passes a null token, each page is appended, and the
        // loop repeats while the reply carries a non-empty continuation token.
        String continuationToken = null;
        do {
            try {
                Bundle owneditems = _billingService.getPurchases(3, _packageName, "inapp", continuationToken);
                // A reply with no response code counts as 0.
                int response = getResponseCodeFromBundle(owneditems);
                if (response != 0) {
                    return false;
                }
                // All three lists are required; missing any one fails the whole query, discarding
                // earlier pages.
                if (!owneditems.containsKey("INAPP_PURCHASE_ITEM_LIST") || !owneditems.containsKey("INAPP_PURCHASE_DATA_LIST") || !owneditems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                    return false;
                }
                ArrayList<String> ownedSkus = owneditems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataListJson = owneditems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> dataSignatures = owneditems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                if (ownedSkus == null || purchaseDataListJson == null || dataSignatures == null) {
                    return false;
                }
                ownedSkuList.addAll(ownedSkus);
                purchaseDataList.addAll(purchaseDataListJson);
                dataSignatureList.addAll(dataSignatures);
                continuationToken = owneditems.getString("INAPP_CONTINUATION_TOKEN");
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } while (!TextUtils.isEmpty(continuationToken));
        return true;
    }

    public boolean launchBillingFlow(@NonNull Activity activity, @NonNull String sku, @NonNull String inappObjToken) {
        try {
            Bundle buyIntentBundle = _billingService.getBuyIntent(3, _packageName, sku, "inapp", inappObjToken);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != 0) {

                return false;
            }

            // The service returns the purchase screen as a PendingIntent under BUY_INTENT.
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            if (pendingIntent == null) {

                return false;
            }

            // Request code 1001 must match the check in onActivityResult; the zeros add no intent
            // flags.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);

            return true;

        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves other request codes to the other registered listeners.
        if (requestCode != 1001) {
            return false;
        }

        if (data == null) {

            // No result intent is reported as a failed purchase.
            _purchasesUpdatedListener.onPurchasesUpdated(null, null);
            return true;
        }

        int responseCode = getResponseCodeFromIntent(data);

        String s = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // resultCode -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; only RESULT_OK with
        // response code 0 passes the purchase data on, and every other case reports a null pair.
        if (resultCode == -1 && responseCode == 0) {

            _purchasesUpdatedListener.onPurchasesUpdated(s, dataSignature);
        } else if (resultCode == -1) {

            _purchasesUpdatedListener.onPurchasesUpdated(null, null);
        } else if (resultCode == 0) {

            _purchasesUpdatedListener.onPurchasesUpdated(null, null);
        } else {

            _purchasesUpdatedListener.onPurchasesUpdated(null, null);
        }
        // Returning true marks the result as handled for request code 1001.
        return true;
    }

    public void startConnection(@NonNull Context context, @NonNull final BillingClientStateListener listener) {
        _serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

                // Android Billingからの切断処理
                BillingClient.this._billingService = null;
                // リスナーへ通知
                listener.onBillingServiceDisconnected();
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                // The binder is wrapped in the AIDL proxy before any service call is made.
                BillingClient.this._billingService = IInAppBillingService.Stub.asInterface(service);
                try {
                    int response = BillingClient.this._billingService.isBillingSupported(3, _packageName, "inapp");
                    // Setup succeeds only when the service reports in-app billing supported, code
                    // 0.
                    listener.onBillingSetupFinished(response == 0);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    listener.onBillingSetupFinished(false);
                }

            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package limits binding to the Play Store's own billing service.
        serviceIntent.setPackage("com.android.vending");

        // Checks that the service resolves before binding; when it does not, failure is reported
        // at once from within startConnection.
        List<ResolveInfo> intentServices = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (intentServices != null && !intentServices.isEmpty()) {
            // サービスが見つかった場合はそのサービスへバインド
            context.bindService(serviceIntent, _serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // サービスが見つからなかった場合は失敗
            listener.onBillingSetupFinished(false);
        }
    }

    public void endConnection(Context context) {
        // Calling this twice, or before startConnection, only clears _billingService.
        if (_serviceConnection != null) {
            context.unbindService(_serviceConnection);
            _serviceConnection = null;
        }
        _billingService = null;
    }

    private int getResponseCodeFromBundle(Bundle bundle) {
        // A missing code counts as 0, a Long is narrowed to int, and any other type throws
        // RuntimeException.
        Object responseCode = bundle.get("RESPONSE_CODE");
        if (responseCode == null) {

            return 0;
        }
        if (responseCode instanceof Integer) {

            return (Integer) responseCode;
        }

        if (responseCode instanceof Long)
            return (int) ((Long) responseCode).longValue();
        throw new RuntimeException("Unexpected type for bundle response code: " + responseCode.getClass().getName());
    }

    private int getResponseCodeFromIntent(Intent intent) {
        // Same rules as getResponseCodeFromBundle, applied to the result intent's extras.
        Object responseCode = intent.getExtras().get("RESPONSE_CODE");
        if (responseCode == null) {

            return 0;
        }
        if (responseCode instanceof Integer) {

            return (Integer) responseCode;
        }

        if (responseCode instanceof Long)
            return (int) ((Long) responseCode).longValue();

        throw new RuntimeException("Unexpected type for intent response code: " + responseCode.getClass().getName());
    }


}

/*
 * Stand-in for the game's native library (not built here), under Robolectric: the store
 * callbacks of AmbStoreController, logged under the tag "native".
 */
package org.cocos2dx.cpp;

import android.util.Log;

import jp.ne.obbelor.libs.purchasing.implement.AmbStoreController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AmbStoreController.class)
public class ShadowAmbStoreController {
    @Implementation
    protected void googlePlayControllerInitializeFinished(String skuDetailsList) {
        Log.d(ShadowAmbActivity.TAG, "InitializeFinished " + skuDetailsList);
    }

    @Implementation
    protected void googlePlayControllerPurchaseUpdate(String sku, String purchaseToken, String purchaseData, String signature) {
        Log.d(ShadowAmbActivity.TAG, "PurchaseUpdate " + sku + " " + purchaseToken + " " + purchaseData + " " + signature);
    }

    @Implementation
    protected void googlePlayControllerPurchaseFinished(String purchase, String signature) {
        Log.d(ShadowAmbActivity.TAG, "PurchaseFinished " + purchase + " " + signature);
    }
}

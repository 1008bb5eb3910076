/*
 * Two static entry points, each a single call on AppsFlyer's singleton. A refreshed push token
 * goes to the uninstall-tracking API, and a purchase becomes a purchase event whose value map is
 * built fresh on each call.
 */
package jp.ne.obbelor.plugins;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Hands the game's events to the AppsFlyer SDK, with the game's activity as context.
 */
public class AppsFlyerService {
    public static void instanceIdListenerServiceOnTokenRefresh(String token) {
        // Uninstall tracking needs the push token.
        AppsFlyerLib.getInstance().updateServerUninstallToken(Cocos2dxHelper.getActivity(), token);
    }

    /**
     * The price goes in as revenue exactly as given, with no scaling, and the signature goes in as
     * the receipt id.
     */
    public static void trackPurchase(String productId, double price, String currency, String signature) {
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put(AFInAppEventParameterName.CONTENT_ID, productId);
        eventValues.put(AFInAppEventParameterName.REVENUE, price);
        eventValues.put(AFInAppEventParameterName.CURRENCY, currency);
        eventValues.put(AFInAppEventParameterName.RECEIPT_ID, signature);
        AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), AFInAppEventType.PURCHASE, eventValues);
    }
}

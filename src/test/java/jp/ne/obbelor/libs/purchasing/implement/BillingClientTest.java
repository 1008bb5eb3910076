/*
 * Robolectric tests of BillingClient's batching and paging over the legacy in-app billing service
 * interface, with a local IInAppBillingService installed as the Play Store. The test class is its
 * own purchases and connection listener, with empty callbacks. Each test connects in @Before,
 * starts an async query whose callback stores its lists in _answer, and polls until that field is
 * set.
 */
package jp.ne.obbelor.libs.purchasing.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStoreBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingClientTest implements BillingClient.PurchasesUpdatedListener, BillingClient.BillingClientStateListener {
    /**
     * JUnit builds a new instance for each test method, so every test gets a new service and
     * client.
     */
    private final BillingService _service = new BillingService();
    private final BillingClient _client = new BillingClient("jp.ne.obbelor.dc", this);
    private List<List<String>> _answer;

    @Before
    public void connect() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PlayStoreBillingService.install(application, _service);
        _client.startConnection(application, this);
        // Idling lets the connection callback run on the main looper before any query starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void skusAreAskedInBatchesOfTwenty() throws Exception {
        List<String> skus = new ArrayList<String>();
        for (int i = 0; i < 45; i++) {
            skus.add("sku" + i);
        }
        _client.querySkuDetailsAsync(skus, list -> _answer = Arrays.asList(list));
        await();
        // 45 SKUs in batches of at most 20 give two full calls and one call of 5. The answers are
        // joined back into one list in order, so index 44 holds sku44's echo.
        assertEquals(Arrays.asList(20, 20, 5), _service._batchSizes);
        assertEquals(45, _answer.get(0).size());
        assertEquals("{sku44}", _answer.get(0).get(44));
    }

    @Test
    public void purchasePagesStayAlignedAndAMissingListFails() throws Exception {
        _client.queryPurchasesAsync((skus, data, signatures) -> _answer = Arrays.asList(skus, data, signatures));
        await();
        assertEquals(Arrays.asList("a", "b", "c"), _answer.get(0));
        assertEquals(Arrays.asList("data-a", "data-b", "data-c"), _answer.get(1));
        assertEquals(Arrays.asList("sig-a", "sig-b", "sig-c"), _answer.get(2));

        // Reset so that await waits for the second answer.
        _answer = null;
        // One page without its signature list fails the whole query: the callback gets null for
        // all three lists, not just the first page's.
        _service._secondPageMissesSignatures = true;
        _client.queryPurchasesAsync((skus, data, signatures) -> _answer = Arrays.asList(skus, data, signatures));
        await();
        assertNull(_answer.get(0));
        assertNull(_answer.get(1));
        assertNull(_answer.get(2));
    }

    private void await() throws InterruptedException {
        // Returns without failing when time runs out, leaving a missing answer for the assertions
        // to catch.
        for (int i = 0; i < 200 && _answer == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Override
    public void onPurchasesUpdated(String purchaseData, String dataSignature) {
    }

    @Override
    public void onBillingSetupFinished(boolean isSuccess) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /** A billing service that answers each sku query by echo and owns a, b, c over two pages. */
    private static class BillingService extends IInAppBillingService.Stub {
        /**
         * The size of each getSkuDetails call, in arrival order.
         */
        final List<Integer> _batchSizes = new ArrayList<Integer>();
        /**
         * Volatile because the test thread sets it while the billing query reads it on another
         * thread.
         */
        volatile boolean _secondPageMissesSignatures;

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the billing API's OK code, so billing counts as supported.
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<String>();
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                details.add("{" + sku + "}");
            }
            _batchSizes.add(details.size());
            // No RESPONSE_CODE is put in the bundle, yet the test expects the client to accept the
            // list.
            Bundle response = new Bundle();
            response.putStringArrayList("DETAILS_LIST", details);
            return response;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return new Bundle();
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // A null continuation token asks for the first page, which holds a and b plus the
            // token page-2. Any other token gives the last page, which holds c.
            boolean first = continuationToken == null;
            List<String> skus = first ? Arrays.asList("a", "b") : Arrays.asList("c");
            ArrayList<String> data = new ArrayList<String>();
            ArrayList<String> signatures = new ArrayList<String>();
            for (String sku : skus) {
                data.add("data-" + sku);
                signatures.add("sig-" + sku);
            }
            Bundle page = new Bundle();
            page.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(skus));
            page.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            // Signatures are left out only on the second page, and only when the test asks for it.
            if (first || !_secondPageMissesSignatures) {
                page.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            }
            if (first) {
                page.putString("INAPP_CONTINUATION_TOKEN", "page-2");
            }
            return page;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 0;
        }
    }
}

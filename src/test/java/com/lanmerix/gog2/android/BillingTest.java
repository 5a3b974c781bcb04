/*
 * Drives BillingClientLifecycle through gog2Activity: price delivery, the pay flow and its toasts,
 * purchase reporting and consumption, owned-item reporting, and medal reporting. Each test starts
 * a fresh activity through GameTest.start and calls the same methods the engine calls. It then
 * feeds the wanted Play answers straight into the listener methods of activity.mBillingClient.
 * Outcomes are checked by polling the engine's received lines, the latest toast, or the billing
 * log.
 */
package com.lanmerix.gog2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 11 to 14: prices, purchase, owned items and medals. There is no Play Store here, so the
 * billing library answers that billing is unavailable; where a test needs the Play Store's
 * answer, it gives it to the app's listener as the library would.
 */
public class BillingTest extends GameTest {
    /**
     * Only the response code is set, so its debug message is the builder's default.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    /**
     * The JSON and signature come back verbatim inside the engine lines that the tests expect.
     */
    private static Purchase purchase(String sku, String token) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":1}", "sig");
    }

    /** Plays the Play Store's answer to the product query: item 2 costs $1.99. */
    private static void answerPrice(gog2Activity activity) throws Exception {
        activity.mBillingClient.onSkuDetailsResponse(OK, Collections.singletonList(
                new SkuDetails("{\"productId\":\"gog2_item_2\",\"type\":\"inapp\",\"price\":\"$1.99\"}")));
    }

    /** Waits for the app's log line of the billing library's answer. */
    private static void assertBillingLogs(String start) throws InterruptedException {
        assertLogs("BillingClientLifecycle", start);
    }

    @Test
    public void givesTheEngineTheProductPrices() throws Exception {
        gog2Activity activity = start();

        // The library's own answer is awaited first, so the faked answer below is the last one to
        // reach the listener.
        activity.MainMenuLoaded();
        assertBillingLogs("onSkuDetailsResponse: " + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
        answerPrice(activity);
        // The 2 is the position of gog2_item_2 in the product array, found by indexOf in
        // onSkuDetailsResponse.
        assertEngineGets("nativeSetProductPrice 2 $1.99\n");
    }

    @Test
    public void buysAProductAndConsumesIt() throws Exception {
        gog2Activity activity = start();

        // Before any price answer mSkuDetails is empty, so pay shows the unavailable toast; idling
        // the main looper runs the posted toast.
        activity.StartPurchase("order-7", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Google Play billing is unavailable, please try again later", ShadowToast.getTextOfLatestToast());

        answerPrice(activity);
        activity.StartPurchase("order-7", 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last branch of onPurchasesUpdated makes this toast, so the library reported the
        // failed launch through that listener.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase failed"));

        // The engine line carries product 2 and order-7 from the earlier StartPurchase, with the
        // purchase JSON and signature wrapped in root, PurchaseData and SignatureData tags.
        activity.mBillingClient.onPurchasesUpdated(OK, Collections.singletonList(purchase("gog2_item_2", "token-7")));
        assertEngineGets("PurchaseSuccess 2 order-7 <root><PurchaseData>{\"productId\":\"gog2_item_2\",\"purchaseToken\":\"token-7\","
                + "\"purchaseState\":1}</PurchaseData><SignatureData>sig</SignatureData></root>\n");
        // Consumes the purchase stored under 2; the log line shows token-7 was sent and the
        // library answered SERVICE_DISCONNECTED.
        activity.FinishProduct(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertBillingLogs("onConsumeResponse: " + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED + " token-7");
    }

    @Test
    public void sendsTheOwnedItemsToTheEngine() throws Exception {
        gog2Activity activity = start();

        activity.QueryInventory();
        activity.mBillingClient.onQueryPurchasesResponse(OK, Collections.singletonList(purchase("gog2_item_3", "token-3")));
        // "3 0" is the product index of gog2_item_3 followed by its position in the answer list.
        assertEngineGets("nativeQuery 3 0 <root><PurchaseData>{\"productId\":\"gog2_item_3\",\"purchaseToken\":\"token-3\","
                + "\"purchaseState\":1}</PurchaseData><SignatureData>sig</SignatureData></root>\n");
    }

    @Test
    public void sendsTheMedalsToTheEngine() throws Exception {
        // No billing call is involved: the arguments go to the engine with the same XML wrapping.
        start().ResInvMedals(1, "data", "sig", "medals");
        assertEngineGets("MedalSuccess 1 medals <root><PurchaseData>data</PurchaseData><SignatureData>sig</SignatureData></root>\n");
    }
}

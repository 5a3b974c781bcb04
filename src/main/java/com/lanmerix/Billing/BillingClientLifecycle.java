/*
 * Connects to Google Play billing, fetches the prices of the products listed in
 * R.array.in_app_products, and launches, records and consumes in-app purchases, passing each
 * result to the game through gog2Activity. create must run first, because every other call uses
 * mBillingClient. querySkuDetails then fills mSkuDetails, which pay needs before it can open the
 * purchase flow. Purchases reported by onPurchasesUpdated or onQueryPurchasesResponse wait in
 * mPurchases under their product index until handlePurchase removes and consumes them. The class
 * implements all five library listener interfaces, so each asynchronous answer comes back to this
 * same instance.
 */
package com.lanmerix.Billing;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lanmerix.gog2.android.R;
import com.lanmerix.gog2.android.gog2Activity;
import com.lanmerix.lib.ecLogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Google Play billing of the in-app products. The game names a product by its index in
 * R.array.in_app_products; the library's answers come back on the UI thread.
 */
public class BillingClientLifecycle implements BillingClientStateListener, PurchasesUpdatedListener,
        SkuDetailsResponseListener, PurchasesResponseListener, ConsumeResponseListener {

    /**
     * Tests look up log lines under this exact tag, so renaming the class changes what they must
     * match.
     */
    private static final String TAG = BillingClientLifecycle.class.getSimpleName();

    private Application mApplication;
    private BillingClient mBillingClient;
    /**
     * Product IDs in the array's order; a product's position in this list is the index that the
     * game and both maps use.
     */
    private List<String> mSkus;
    // product details by index; a product without details can't be bought
    private Map<Integer, SkuDetails> mSkuDetails = new ConcurrentHashMap<>();
    // bought or owned purchases by index, kept until handlePurchase consumes them
    private Map<Integer, Purchase> mPurchases = new ConcurrentHashMap<>();

    /**
     * Builds only the index list; no billing client exists until create is called.
     */
    public BillingClientLifecycle(Application application) {
        mApplication = application;
        mSkus = Arrays.asList(application.getResources().getStringArray(R.array.in_app_products));
    }

    /**
     * Registers this instance as the purchases listener and enables pending purchases, then starts
     * the connection, whose outcome arrives in onBillingSetupFinished.
     */
    public void create() {
        mBillingClient = BillingClient.newBuilder(mApplication)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(this);
    }

    /**
     * Only logs the outcome; nothing here starts the product or purchase queries, so those run
     * only when the game calls for them.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        ecLogUtil.ecLogInfo(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }

    @Override
    public void onBillingServiceDisconnected() {
        ecLogUtil.ecLogInfo(TAG, "onBillingServiceDisconnected");
    }

    /**
     * Asks for every ID in mSkus as a one-time product; the answer goes to onSkuDetailsResponse.
     */
    public void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(mSkus)
                .build();
        mBillingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        ecLogUtil.ecLogInfo(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // With no list, nothing is stored, so pay keeps showing the unavailable toast for every
        // product.
        if (skuDetailsList == null) {
            return;
        }
        for (SkuDetails details : skuDetailsList) {
            // Maps each SKU back to its array position; for example, if "gog2_item_2" is third in
            // the array, its details are stored under 2 and the engine gets price "$1.99" for
            // index 2.
            int index = mSkus.indexOf(details.getSku());
            mSkuDetails.put(index, details);
            gog2Activity.nativeSetProductPrice(index, details.getPrice());
        }
    }

    /**
     * Needs details from an earlier product query; the flow's outcome arrives in
     * onPurchasesUpdated, not here.
     */
    public void pay(int index) {
        SkuDetails details = mSkuDetails.get(index);
        if (details == null) {
            showToast("Google Play billing is unavailable, please try again later");
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        mBillingClient.launchBillingFlow(gog2Activity.GetActivity(), params);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK code with a null list fails the first test, misses USER_CANCELED and so shows the
        // "Purchase failed" toast.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Purchases in any other state, such as pending ones, are neither stored nor
                // reported.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // The key is gog2Activity.Purchase_Index rather than the purchase's SKU, so
                    // that field must already hold the index of the product being bought.
                    mPurchases.put(gog2Activity.Purchase_Index, purchase);
                    gog2Activity.GetGameActivity().ResPurchase(gog2Activity.Purchase_Index, purchase.getOriginalJson(), purchase.getSignature());
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            showToast("Purchase cancelled");
        } else {
            showToast("Purchase failed: " + billingResult.getDebugMessage());
        }
    }

    /**
     * Asks for the one-time products the user owns; the answer goes to onQueryPurchasesResponse.
     */
    public void queryPurchases() {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            // Only the first SKU of a purchase decides its index. For one owned "gog2_item_3" at
            // array position 3, the game gets GooglePurchaseFinished(3, 0, json, signature), where
            // 0 is its position in the answer list.
            int index = mSkus.indexOf(purchase.getSkus().get(0));
            mPurchases.put(index, purchase);
            gog2Activity.GetGameActivity().GooglePurchaseFinished(index, i, purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    /**
     * Consumes the purchase of the product, so that it can be bought again.
     */
    public void handlePurchase(int index) {
        // The purchase leaves the map before it is consumed and whether or not consumption
        // succeeds, so a second call for the same index does nothing.
        Purchase purchase = mPurchases.remove(index);
        if (purchase == null) {
            return;
        }
        // Consumption is identified by the purchase token; the answer goes to onConsumeResponse,
        // which only logs it.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(params, this);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        ecLogUtil.ecLogInfo(TAG, "onConsumeResponse: " + billingResult.getResponseCode() + " " + purchaseToken);
    }

    /**
     * Callable from any thread: the toast is posted to the UI thread of the activity that
     * gog2Activity.GetActivity returns.
     */
    private void showToast(final String text) {
        final Activity activity = gog2Activity.GetActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

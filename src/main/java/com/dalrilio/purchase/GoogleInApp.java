/*
 * Drives one in-app purchase through the Play Billing library. StartPurchase resolves the item
 * name to a catalog SKU, connects the BillingClient when needed, and initiatePurchase then queries
 * that SKU and launches the billing flow. Results reach onPurchasesUpdated, which passes them to
 * handlePurchases. There the signature is checked, then the item is consumed or acknowledged, and
 * those callbacks call G.EndPurchase. Failure paths call G.EndPurchaseFail with distinct negative
 * codes. The current item lives in instance fields, so only one purchase can be tracked at a time,
 * and onCreate must supply the activity first.
 */
package com.dalrilio.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dalrilio.assist.D;
import com.dalrilio.assist.G;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GoogleInApp implements PurchasesUpdatedListener, ConsumeResponseListener
{
	private static GoogleInApp m_instance;

	private static final String TAG = "inapp google";
	
	private Activity m_Activity = null;
	
	// Application's base64-encoded public key, used to verify purchase signatures
	public static final String APP_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3a/UCX+AzSBGH/Dna2fAxy0Qz62nQFeGCHpv3QY9irIWcGpw+ty22KsYBwvjO3KWY0t/B6XidkWwluATG7rFtIWJsGcw5crl63/pPsp0x8yy0Al4foCp6PQgEYNEwPxT3imF4KOwg7qvUv5yJ0qGWOHyIYGmorAFshB7E12nOntXQ3sbY+V09Gx6EuwpCZ86pd9dKiHapUV9fLDh8YkYTTSyyrj++d6BkZH+57TXFY3G8WffVOdPA/hSwJJUk1hgFOFVw21v3NtLazvGHePlu31JzL+qfL1jM7A9qXb7s14LG+KD0TeB1hpAYJeffAForAOUcTVr6EgWfkrimfnKxwIDAQAB";

	public static final boolean USE_MANAGED = false;

	private static final boolean m_bInappTest = false;
    private static final boolean m_bInappLog = false;

	// The helper object
	private BillingClient mBillingClient;

	private long mLastPurchaseClickTime = 0;
    private int m_iPurchaseIndex;
    private String m_sPurchaseName;
    private String m_sPurchaseSKU;
    private List<String> mSkuList = new ArrayList<>();
    private List<SkuDetails> mSkuDetailsList = new ArrayList<>();

	public static GoogleInApp GetInstance()
	{
		if(m_instance == null)
		{
			m_instance = new GoogleInApp();
		}

		return m_instance;
	}

	private GoogleInApp()
	{

	}

	public void onCreate(Activity activity)
	{
		m_Activity = activity;

        // Drops any earlier client, so the next StartPurchase builds a new one bound to this
        // activity.
        mBillingClient = null;
	}

	public void StartPurchase(String itemName)
	{
        m_sPurchaseName = itemName;
        // The index from D.GetInAppIndex selects the D.CATALOG entry that supplies the SKU here
        // and the item type later in handlePurchases.
        m_iPurchaseIndex = D.GetInAppIndex(itemName);
        G.m_iPurchaseIndex = m_iPurchaseIndex;
        m_sPurchaseSKU =  D.CATALOG[m_iPurchaseIndex].sPurchaseSKU;

        // A client that exists and is ready is reused; a missing or not-ready one is rebuilt and
        // connected.
        boolean bNeedConnect = (mBillingClient == null || !mBillingClient.isReady());
        if(bNeedConnect)
        {
            // setListener(this) routes every purchase result to onPurchasesUpdated, and
            // enablePendingPurchases allows PENDING purchases to arrive there.
            mBillingClient = BillingClient.newBuilder(m_Activity).enablePendingPurchases().setListener(this).build();

            mBillingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult)
                {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK)
                    {
                        // The purchase starts only after setup reports OK; this callback runs
                        // later, not inside startConnection.
                        initiatePurchase();
                    }
                    else
                    {
                        showToastMsg("Error " + billingResult.getDebugMessage());
                        G.EndPurchaseFail(-100);
                    }
                }

                @Override
                public void onBillingServiceDisconnected()
                {
                    Log.e(TAG, "onBillingServiceDisconnected");
                    // This fires whenever the connection drops, not only during setup, so a drop
                    // later in a flow also calls EndPurchaseFail(-101).
                    G.EndPurchaseFail(-101);
                }
            });
        }
        else
        {
            initiatePurchase();
        }
	}

	private void initiatePurchase()
    {
        List<String> skuList = new ArrayList<> ();
        // Only the current SKU is queried, so the first entry of the result list is that item.
        skuList.add(m_sPurchaseSKU);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener()
                {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                    {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        {
                            if (skuDetailsList != null && skuDetailsList.size() > 0)
                            {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                // launchBillingFlow returns at once; the user's outcome arrives in
                                // onPurchasesUpdated.
                                mBillingClient.launchBillingFlow(m_Activity, flowParams);

                            }
                            else
                            {
                                //try to add item/product id "purchase" inside managed product in google play console
                                showToastMsg("Purchase Item not Found");
                                G.EndPurchaseFail(-103);
                            }
                        }
                        else
                        {
                            showToastMsg(" Error " + billingResult.getDebugMessage());
                            G.EndPurchaseFail(-104);
                        }
                    }
                });
    }

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
	{
		// An OK response with a null list matches none of the branches below until the final else,
		// which reports -104.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
		{
			handlePurchases(purchases);
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
		{
			/** In case developer forgets to consume the item from previous purchase, this will initiate the process to fix it.*/

			Purchase.PurchasesResult queryAlreadyPurchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
			// The owned purchases are read synchronously. handlePurchases then consumes or
			// acknowledges only the one matching the current SKU; if none matches, neither
			// G.EndPurchase nor G.EndPurchaseFail is called.
			List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();
			if (alreadyPurchases != null)
			{
				handlePurchases(alreadyPurchases);
			}
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
		{

			showToastMsg("Purchase Canceled");
			G.EndPurchaseFail(-1);
		}
		else
		{
			showToastMsg("Error " + billingResult.getDebugMessage());
			G.EndPurchaseFail(-104);
		}
	}

	/** Handles the purchases that match the SKU being purchased */
	void handlePurchases(List<Purchase> purchases)
	{
		// Purchases for other SKUs are skipped. A failed signature returns at once, so later
		// entries in the list are not processed.
		for (Purchase purchase : purchases)
		{
			if (m_sPurchaseSKU.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
			{
				// before you provide user the ordered content, we verify the purchase first.
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature()))
                {
                    showToastMsg("Error : Invalid Purchase : verifyValidSignature");
                    G.EndPurchaseFail(-200);
                    return;
                }
				String purchaseToken = purchase.getPurchaseToken();

                // The item type comes from the catalog entry chosen in StartPurchase; a type other
                // than 0 or 1 takes neither branch, and no end callback runs.
                int itemType = D.CATALOG[m_iPurchaseIndex].itemType;
                if (itemType == 0) //consumable
				{
					ConsumeParams consumeParams = ConsumeParams.newBuilder()
															   .setPurchaseToken(purchaseToken)
															   .build();
					// Consuming clears ownership so the item can be bought again; the result goes
					// to onConsumeResponse.
					mBillingClient.consumeAsync(consumeParams, this);
				}
                else if (itemType == 1) //permanent
				{
					// A permanent purchase that is already acknowledged finishes immediately
					// without a second acknowledgement.
					if(!purchase.isAcknowledged())
					{
						final AcknowledgePurchaseParams acknowledgePurchaseParams =
								AcknowledgePurchaseParams.newBuilder()
														 .setPurchaseToken(purchaseToken)
														 .build();
						mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
					}
					else
					{
						showToastMsg("Item Purchased");
						G.EndPurchase();
					}
				}
			}
			else if (m_sPurchaseSKU.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
			{
				showToastMsg("Purchase is Pending. Please complete Transaction");
				G.EndPurchaseFail(-110);
			}
			else if (m_sPurchaseSKU.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE)
			{
				showToastMsg("Purchase Status : Not Purchased : Purchase Status Unknown");
				G.EndPurchaseFail(-105);
			}
		}

	}

	/**
	 * Only an OK acknowledgement calls G.EndPurchase; any other response code leaves the purchase
	 * with no end callback.
	 */
	AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
		@Override
		public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
			{
				showToastMsg("AcknowledgePurchaseResponseListener OK");
				G.EndPurchase();
			}
		}
	};

	/** Called only if you consume the purchase */
	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
	{
		// Called whatever the response code, so a consume that did not succeed also calls
		// G.EndPurchase.
		G.EndPurchase();
	}
	
	private boolean verifyValidSignature(String signedData, String signature)
	{
		try
		{
			// Checks the purchase's original JSON against its signature using APP_PUBLIC_KEY; an
			// IOException counts as an invalid signature.
			return Security.verifyPurchase(APP_PUBLIC_KEY, signedData, signature);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	private void showToastMsg(String sMsg)
	{
	}

}

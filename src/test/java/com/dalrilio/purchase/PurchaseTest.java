/*
 * Drives G.StartPurchase and checks the end-of-purchase call that ShadowG records: the call name,
 * then the purchase index, error code, short product id and already-owned flag. The cases are the
 * cancelled flow the stub billing client always gives, an offline start, a paid purchase delivered
 * by hand whose signature no store key made, and Security.verifyPurchase run against a freshly
 * made RSA key.
 */
package com.dalrilio.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dalrilio.GameTestBase;
import com.dalrilio.assist.G;
import com.dalrilio.assist.ShadowG;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

/** In-app purchase through the unpaid billing stand-in, and the signature check. */
public class PurchaseTest extends GameTestBase
{
    @Test
    public void cancelledPurchaseEndsWithMinusOne() throws Exception
    {
        G.StartPurchase("hint_10");
        // The stub's billing flow always answers USER_CANCELED, which the game reports as error
        // -1; hint_10 is recorded at index 1.
        assertEquals(Arrays.asList("nativeEndPurchase", 1, -1, "hint_10", false), awaitNative("nativeEndPurchase"));
    }

    @Test
    public void offlinePurchaseEndsWithMinus300() throws Exception
    {
        // With no active network the device looks offline, so element 2 of the recorded call, the
        // error code, is -300.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        G.StartPurchase("remove_ads");
        assertEquals(-300, awaitNative("nativeEndPurchase").get(2));
    }

    /** Paid is set here, by test code: the stand-in never pays. */
    @Test
    public void paidPurchaseWithoutTheStoreSignatureEndsWithMinus200() throws Exception
    {
        G.StartPurchase("remove_ads");
        awaitNative("nativeEndPurchase");
        // Drops the cancelled call from the first flow, so the nativeEndPurchase looked for next
        // is the one from the purchase delivered below.
        ShadowG.calls.clear();

        // The product id carries a prefix, yet the expected call names it by its short id
        // remove_ads, at index 0.
        String json = "{\"productId\":\"com.braterix.puzzle_safari.remove_ads\",\"purchaseState\":" + Purchase.PurchaseState.PURCHASED
                + ",\"purchaseToken\":\"token\"}";
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The signature is an arbitrary Base64 string that no store key signed, so verification
        // fails and the paid purchase ends with -200, not owned.
        GoogleInApp.GetInstance().onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json, "c2lnbmF0dXJl")));
        assertEquals(Arrays.asList("nativeEndPurchase", 0, -200, "remove_ads", false), awaitNative("nativeEndPurchase"));
    }

    @Test
    public void verifyPurchaseChecksTheSignature() throws Exception
    {
        // A new key pair each run: the public key is passed as Base64 of its X.509 encoding, and
        // the signature is SHA1withRSA over the exact JSON bytes.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"orderId\":\"1\"}".getBytes());
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(Security.verifyPurchase(publicKey, "{\"orderId\":\"1\"}", signature));
        // One changed character in the JSON, or an empty JSON string, makes the same signature
        // fail.
        assertFalse(Security.verifyPurchase(publicKey, "{\"orderId\":\"2\"}", signature));
        assertFalse(Security.verifyPurchase(publicKey, "", signature));
        // A key string that does not decode into a valid key gives IOException, not false.
        assertThrows(java.io.IOException.class, () -> Security.verifyPurchase("bm90IGEga2V5", "{}", signature));
    }
}

/* Stand-in for the Play Billing library, which cannot be had here: only the members this project calls. It answers unpaid. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A purchase as the store signs it: its JSON and the signature of that JSON. */
public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class PurchasesResult {
        private final List<Purchase> m_listPurchases;

        public PurchasesResult(List<Purchase> purchases) {
            m_listPurchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return m_listPurchases;
        }
    }

    private final String m_sOriginalJson;
    private final String m_sSignature;
    private final JSONObject m_Json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        m_sOriginalJson = jsonPurchaseInfo;
        m_sSignature = signature;
        m_Json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return m_Json.optString("productId");
    }

    public int getPurchaseState() {
        return m_Json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public String getPurchaseToken() {
        return m_Json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return m_Json.optBoolean("acknowledged", false);
    }

    public String getOriginalJson() {
        return m_sOriginalJson;
    }

    public String getSignature() {
        return m_sSignature;
    }
}

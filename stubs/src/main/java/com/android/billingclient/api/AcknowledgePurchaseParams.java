/* Stand-in for the Play Billing library, which cannot be had here: only the members this project calls. It answers unpaid. */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    private String m_sPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams m_Params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            m_Params.m_sPurchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return m_Params;
        }
    }

    public String getPurchaseToken() {
        return m_sPurchaseToken;
    }
}

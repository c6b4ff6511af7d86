/* Stand-in for the Play Billing library, which cannot be had here: only the members this project calls. It answers unpaid. */
package com.android.billingclient.api;

public class ConsumeParams {
    private String m_sPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams m_Params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            m_Params.m_sPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return m_Params;
        }
    }

    public String getPurchaseToken() {
        return m_sPurchaseToken;
    }
}

/* Stand-in for the Play Billing library, which cannot be had here: only the members this project calls. It answers unpaid. */
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails m_SkuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams m_Params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            m_Params.m_SkuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return m_Params;
        }
    }

    public SkuDetails getSkuDetails() {
        return m_SkuDetails;
    }
}

/* Stand-in for the Play Billing library, which cannot be had here: only the members this project calls. It answers unpaid. */
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    private List<String> m_listSkus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams m_Params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            m_Params.m_listSkus = skus;
            return this;
        }

        /** Every SKU here is an in-app product, so the type is not kept. */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return m_Params;
        }
    }

    public List<String> getSkusList() {
        return m_listSkus;
    }
}

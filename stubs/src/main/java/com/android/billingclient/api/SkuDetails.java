/* Stand-in for the Play Billing library, which cannot be had here: only the members this project calls. It answers unpaid. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String m_sSku;

    public SkuDetails(String sku) {
        m_sSku = sku;
    }

    public String getSku() {
        return m_sSku;
    }
}

/* Stand-in for the Play Billing library, which cannot be had here: only the members this project calls. It answers unpaid. */
package com.android.billingclient.api;

public class BillingResult {
    private int m_iResponseCode;
    private String m_sDebugMessage = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingResult m_Result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            m_Result.m_iResponseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            m_Result.m_sDebugMessage = debugMessage;
            return this;
        }

        public BillingResult build() {
            return m_Result;
        }
    }

    public int getResponseCode() {
        return m_iResponseCode;
    }

    public String getDebugMessage() {
        return m_sDebugMessage;
    }
}

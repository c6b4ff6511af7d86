/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members this project calls. */
package com.google.android.gms.ads;

public class AdError {
    public static final String DOMAIN = "com.google.android.gms.ads";

    private final int m_iCode;
    private final String m_sMessage;

    public AdError(int code, String message) {
        m_iCode = code;
        m_sMessage = message;
    }

    public String getDomain() {
        return DOMAIN;
    }

    @Override
    public String toString() {
        return getDomain() + " " + m_iCode + ": " + m_sMessage;
    }
}

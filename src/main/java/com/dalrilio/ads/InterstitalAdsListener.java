/*
 * One callback, run when an interstitial ends or cannot show.
 */
package com.dalrilio.ads;

public interface InterstitalAdsListener {
    void onClosed();
}

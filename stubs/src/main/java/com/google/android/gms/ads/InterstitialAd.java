/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members this project calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load answers on the main looper: loaded when the ad unit id is non-empty, else failed. A
 * loaded ad shows once: it opens, then closes.
 */
public class InterstitialAd {
    private final Handler m_Handler = new Handler(Looper.getMainLooper());
    private String m_sAdUnitId;
    private AdListener m_Listener = new AdListener() { };
    private boolean m_bLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        m_sAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        m_Listener = listener;
    }

    public void loadAd(AdRequest request) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                m_bLoaded = m_sAdUnitId != null && !m_sAdUnitId.isEmpty();
                if (m_bLoaded) m_Listener.onAdLoaded();
                else m_Listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "no ad unit id"));
            }
        });
    }

    public void show() {
        if (!m_bLoaded) return;
        m_bLoaded = false;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                m_Listener.onAdOpened();
                m_Listener.onAdClosed();
            }
        });
    }
}

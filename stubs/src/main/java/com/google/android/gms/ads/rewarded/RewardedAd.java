/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members this project calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * A load answers on the main looper: loaded when the ad unit id is non-empty, else failed. A
 * loaded ad shows once: it opens, earns its reward, then closes.
 */
public class RewardedAd {
    private final Handler m_Handler = new Handler(Looper.getMainLooper());
    private final String m_sAdUnitId;
    private boolean m_bLoaded = false;

    public RewardedAd(Context context, String adUnitId) {
        m_sAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                m_bLoaded = m_sAdUnitId != null && !m_sAdUnitId.isEmpty();
                if (m_bLoaded) callback.onRewardedAdLoaded();
                else callback.onRewardedAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "no ad unit id"));
            }
        });
    }

    public boolean isLoaded() {
        return m_bLoaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!m_bLoaded) {
            callback.onRewardedAdFailedToShow(new AdError(0, "ad not loaded"));
            return;
        }
        m_bLoaded = false;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() { });
                callback.onRewardedAdClosed();
            }
        });
    }
}

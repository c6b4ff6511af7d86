/*
 * Manages one AdMob rewarded video. LoadVideoAD builds a fresh RewardedAd and tracks its load in
 * m_iAdmobLoadFlag. Play and PlayAdMob show the ad when it is loaded, or start a load when it is
 * not. The shared adCallback then tells the caller's VideoAdsListener, through onVideoView,
 * whether a reward was earned, and loads the next video. onCreate must run first to supply the
 * Activity and the unit key.
 */
package com.dalrilio.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class VideoAds{

    public static String 애드몹키_비디오광고_키;
    public static String 애드몹_테스트_디바이스;
    public static boolean m_b로그 = false;
    public static boolean m_bAd_테스트 = false;

    Activity m_Activity;

    VideoAdsListener m_VideoAdsListener;
    private static VideoAds m_instance;


    /**
     * Load states are 0 idle, 1 request sent, 2 failed and 3 loaded; LoadVideoAD starts a new
     * request only from 0 or 2.
     */
    public static final int DF_VIDEO_LOAD_DEFAULT = 0;
    public static final int DF_VIDEO_LOAD_REQUEST = 1;
    public static final int DF_VIDEO_LOAD_FAIL = 2;
    public static final int DF_VIDEO_LOAD_DONE = 3;


    RewardedAd m_rewardedAd;

    int m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;

    boolean    m_bAdMobFullyWatched = false;


    private VideoAds() {    }

    public static VideoAds GetInstance() {
        if (m_instance == null) {
            m_instance = new VideoAds();
        }
        return m_instance;
    }


    public void onCreate(Activity activity, String strkey, boolean testmode, boolean log)
    {
        m_Activity = activity;

        애드몹키_비디오광고_키 = strkey;


        m_bAd_테스트 = testmode;
        m_b로그 = log;


        // Dropping the old ad means PlayAdMob finds nothing to play until a new load finishes.
        m_rewardedAd = null;
        m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;


    }

    public void LoadVideoAD(){
        if(m_iAdmobLoadFlag == DF_VIDEO_LOAD_DEFAULT || m_iAdmobLoadFlag == DF_VIDEO_LOAD_FAIL ) {

            m_Activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if(m_b로그) Log.d("palways", "LoadAdMob() ==> start");

                    // With no connection, the runnable returns before the flag is set to 1, so the
                    // state stays 0 or 2 and a later call can try again.
                    if(NetworkStatus.isConnected(m_Activity) == false) {
                        return;
                    }

                    m_iAdmobLoadFlag = DF_VIDEO_LOAD_REQUEST;

                    AdRequest.Builder builder = new AdRequest.Builder();


                    // Each load creates a new RewardedAd and replaces the one that PlayAdMob
                    // checks. The callback below moves the flag to 3 on success or to 2 on
                    // failure.
                    m_rewardedAd = new RewardedAd(m_Activity, 애드몹키_비디오광고_키);
                    RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
                        @Override
                        public void onRewardedAdLoaded() {
                            if(m_b로그) Log.d("palways",  "AdMob onRewardedAdLoaded");
                            // Ad successfully loaded.
                            m_iAdmobLoadFlag = DF_VIDEO_LOAD_DONE;
                        }
                        @Override
                        public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                            if(m_b로그) {
                                Log.d("palways", "AdMob onRewardedAdFailedToLoad:" + loadAdError.toString());
                            }
                            // Ad failed to load.
                            m_iAdmobLoadFlag = DF_VIDEO_LOAD_FAIL;
                        }
                    };
                    m_rewardedAd.loadAd(builder.build(), loadCallback);

                }
            });
        }
    }

    public boolean isLoadedVideo(){

        if(m_iAdmobLoadFlag == DF_VIDEO_LOAD_DONE) return  true;
        return false;
    }

    /**
     * Returns a status code. 100 means offline, and the listener is dropped without being called.
     * 10 means no ad was ready, and a load has been started. 0 means the show was posted to the UI
     * thread, and the listener will hear back through adCallback.
     */
    public int Play(int nVideoKind, VideoAdsListener listener){

        m_VideoAdsListener = listener;

        if(NetworkStatus.isConnected(m_Activity) == false) {
            if (m_VideoAdsListener != null) {
                m_VideoAdsListener = null;
            }

            return 100;
        }

        if (PlayAdMob() == false) {

            return 10;
        } else {
            return  0;
        }
    }



    public boolean PlayAdMob(){
        // Readiness is read from the RewardedAd itself, not from m_iAdmobLoadFlag. Returning true
        // only means that show() was queued.
        if( m_rewardedAd != null && m_rewardedAd.isLoaded() ) {
            m_Activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    m_rewardedAd.show(m_Activity, adCallback);
                }
            });
            return true;
        }
        else{
            // The load starts only when the flag is 0 or 2, so a request already in flight is not
            // duplicated.
            LoadVideoAD();
            return false;
        }
    }
    private final RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            // Ad opened.
        }
        @Override
        public void onRewardedAdClosed() {
            if(m_b로그) Log.d("palways", "AdMob onRewardedAdClosed");

            if(m_VideoAdsListener != null){
                // m_bAdMobFullyWatched is true only if onUserEarnedReward fired before the close,
                // so closing early passes false.
                m_VideoAdsListener.onVideoView(m_bAdMobFullyWatched);
                m_VideoAdsListener = null;
            }

            // Both values are reset before the reload. This keeps the next viewing from inheriting
            // this result and lets LoadVideoAD pass its check for state 0.
            m_bAdMobFullyWatched =  false;
            // Ad closed.
            m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;

            LoadVideoAD(); // 닫혔을때 다음 광고를 다시 로드 해두는 것이 좋겠다

        }
        @Override
        public void onUserEarnedReward(RewardItem reward) {
            // User earned reward.
            if(m_b로그) Log.d("palways", "AdMob onUserEarnedReward");
            m_bAdMobFullyWatched = true;
        }
        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
            // Ad failed to display
            // The listener hears it as not watched, and the next ad loads.
            if(m_VideoAdsListener != null){
                m_VideoAdsListener.onVideoView(false);
                m_VideoAdsListener = null;
            }
            m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;
            LoadVideoAD();
        }
    };

    }

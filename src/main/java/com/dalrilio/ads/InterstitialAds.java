/*
 * Keeps one AdMob interstitial behind a small load state machine. LoadAD requests an ad only from
 * the idle state, the AdListener marks it ready or idle again, and ShowAD shows it only when it is
 * ready. The InterstitalAdsListener passed to ShowAD gets onClosed in one of two ways: right away
 * when no ad is ready, or from onAdClosed after the shown ad closes. onCreate must run first,
 * because every load and show is posted to its Activity's UI thread.
 */
package com.dalrilio.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAds {

    Activity m_Activity;

    InterstitalAdsListener  m_AdsListener;
    private static InterstitialAds m_instance;

    public boolean m_b로그 = false;
    public boolean m_bAd_테스트 = false;

    static String 애드몹_전면광고키;
    /**
     * Load states held in m_iAdmobLoadFlag are 0 for idle, 1 for request sent and 3 for ad ready.
     * The AdListener moves 1 to 3 on success or back to 0 on failure.
     */
    public static final int DF_ADS_LOAD_DEFAULT = 0;
    public static final int DF_ADS_LOAD_REQUEST = 1;
    public static final int DF_ADS_LOAD_DONE = 3;


    int m_iAdmobLoadFlag = DF_ADS_LOAD_DEFAULT;

    InterstitialAd m_Admob;

    AdRequest m_AdmobRequest;


    private InterstitialAds() {    }

    public static InterstitialAds GetInstance() {
        if (m_instance == null) {
            m_instance = new InterstitialAds();
        }
        return m_instance;
    }


    public void onCreate(Activity activity,  String strkey , boolean testmode, boolean log)
    {
        m_Activity = activity;
        m_iAdmobLoadFlag = DF_ADS_LOAD_DEFAULT;

        애드몹_전면광고키 = strkey;
        m_bAd_테스트 = testmode;
        m_b로그 = log;


    }


    public boolean isLoadedAds(){
        // 광고 준비 되었을때만 보기 한다..
        if( m_iAdmobLoadFlag == DF_ADS_LOAD_DONE ) return true;
        else return false;
    }


    public void LoadAD(){

        // Both a pending request (1) and a ready ad (3) block another load, so repeated calls do
        // nothing until the ad is shown or fails.
        if( m_iAdmobLoadFlag != DF_ADS_LOAD_DEFAULT ) {
            // 이미 로드가 완료되었거나 request 진행중이다...
            if( m_b로그 )    Log.d("new interstital ADMOB", "로드된 광고 혹은 request 진행중");
            return;
        }

        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                        Load_Admob();

            }
        });


    }
    public void ShowAD(InterstitalAdsListener listen){
        m_AdsListener= listen;

        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if( isLoadedAds()  ){
                    if( m_b로그 )    Log.d("new interstital ADMOB", "ShowAD 애드몹 보기");

                    m_Admob.show();
                    // The flag drops to idle as soon as show() is called, so a LoadAD made while
                    // this ad is on screen can already request the next one.
                    m_iAdmobLoadFlag = DF_ADS_LOAD_DEFAULT;

                }else{
                    if( m_b로그 )    Log.d("new interstital ADMOB", "ShowAD 전면 광고 보기 실패");
                    // With nothing to show, the caller is told at once that the ad closed, so its
                    // flow can go on, and the listener is dropped.
                    if( m_AdsListener!=null){
                        m_AdsListener.onClosed();
                    }
                    m_AdsListener= null;
                }
            }
        });


    }

    private void Load_Admob(){
        // The InterstitialAd and its AdRequest are built on the first load and reused afterwards,
        // so later loads keep the unit key that was set at that first load.
        if( m_Admob == null) {

            m_AdmobRequest = new AdRequest.Builder().build();

            m_Admob = new InterstitialAd(m_Activity);
            m_Admob.setAdUnitId(애드몹_전면광고키);
            m_Admob.setAdListener(AdmobListener);

        }
        m_iAdmobLoadFlag = DF_ADS_LOAD_REQUEST;
        m_Admob.loadAd(m_AdmobRequest);
    }

    // AdmobListener
    private final AdListener AdmobListener = new AdListener() {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (m_AdsListener != null) m_AdsListener.onClosed();
            m_AdsListener = null;
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        if( m_b로그 )    Log.d("palways", "애드몹 로드 성공");

            m_iAdmobLoadFlag =  DF_ADS_LOAD_DONE;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
        if( m_b로그 )    Log.d("palways", "애드몹 로드 실패 - " + adError.toString());

            // A failure goes back to idle rather than to a separate failed state, so the next
            // LoadAD call retries.
            m_iAdmobLoadFlag =  DF_ADS_LOAD_DEFAULT;
        }
    };


}

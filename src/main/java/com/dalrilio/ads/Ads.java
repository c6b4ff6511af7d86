/*
 * Singleton that fills in the AdMob app and ad unit keys, starts the Mobile Ads SDK, and passes
 * the interstitial and video unit keys plus its two flags to the InterstitialAds and VideoAds
 * singletons. onCreate must run before either of those singletons loads or shows anything, because
 * it gives them the Activity they post their work to.
 */
package com.dalrilio.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Ads {

    public static  String 애드몹_앱아이디;
    public static  String 애드몹_전면광고키;
    public static  String 애드몹_비디오광고키;
    public static  String 애드몹_배너광고키;

    public boolean m_b로그 = false;
    public boolean m_bAd_테스트 = false;

    Activity m_Activity;
    private static Ads m_instance;

    private Ads() {

    }
    public static Ads GetInstance() {
        if (m_instance == null) {
            m_instance = new Ads();
        }
        return m_instance;
    }

    public void onCreate(Activity activity) {
        m_Activity = activity;

        애드몹_앱아이디 = "ca-app-pub-0000000000000000~0000000000";

        애드몹_전면광고키 = "ca-app-pub-0000000000000000/0000000000";
        애드몹_비디오광고키 = "ca-app-pub-0000000000000000/0000000001";
        애드몹_배너광고키 = "";

        // When m_bAd_테스트 is true, the interstitial and video keys are replaced. This has to happen
        // before the two onCreate calls below, which receive the keys as they stand at that
        // moment.
        if (m_bAd_테스트) {
            애드몹_전면광고키 = "ca-app-pub-3940256099942544/1033173712";
            애드몹_비디오광고키 = "ca-app-pub-3940256099942544/5224354917";
            애드몹_배너광고키 = "";
        }
        // Initialize Admob
        MobileAds.initialize(m_Activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // 전면 광고 초기화
        InterstitialAds.GetInstance().onCreate(m_Activity, 애드몹_전면광고키, m_bAd_테스트, m_b로그);
        VideoAds.GetInstance().onCreate(m_Activity, 애드몹_비디오광고키, m_bAd_테스트, m_b로그);
    }

}

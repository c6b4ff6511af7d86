/*
 * Ad tests. Before each one the interstitial's ad object is cleared and the ads are created again;
 * the tests then take the interstitial and the rewarded video through load, show and close. They
 * reach the private video callback by reflection and check the int codes sent back. They also
 * check that banner messages are queued and then handled.
 */
package com.dalrilio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalrilio.GameTestBase;
import com.dalrilio.assist.G;
import com.dalrilio.assist.ShadowG;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Ads created, interstitial and rewarded video loaded and shown, banners dispatched. */
public class AdsTest extends GameTestBase
{
    @Before
    public void createAds()
    {
        // The interstitial keeps its ad object through a new CreateAds; each test starts with none.
        InterstitialAds.GetInstance().m_Admob = null;
        // Running the looper makes the posted creation finish before any test starts.
        G.CreateAds(0);
        idle();
    }

    private void goOffline()
    {
        // A null active network makes NetworkStatus.isConnected return false, which is the offline
        // case.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void createAdsSetsUpTheKeys()
    {
        assertEquals("ca-app-pub-0000000000000000/0000000000", InterstitialAds.애드몹_전면광고키);
        assertEquals("ca-app-pub-0000000000000000/0000000001", VideoAds.애드몹키_비디오광고_키);
        // Creation binds both ad singletons to this activity.
        assertEquals(activity, InterstitialAds.GetInstance().m_Activity);
        assertEquals(activity, VideoAds.GetInstance().m_Activity);
    }

    @Test
    public void interstitialLoadsShowsAndLoadsTheNext()
    {
        G.LoadADFront();
        idle();
        assertTrue(G.isADFront());
        // A load while one is ready does nothing.
        InterstitialAds.GetInstance().LoadAD();
        assertTrue(G.isADFront());

        G.ShowADFront();
        // runOneTask handles only the posted show, so the ready flag is checked before idle runs
        // the follow-up load.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        assertFalse(G.isADFront());
        idle();
        assertTrue(G.isADFront());
    }

    @Test
    public void interstitialShowWithNoneReadyClosesAtOnce()
    {
        // An array lets the anonymous listener set the flag; ShowAD is expected to call the
        // listener before returning when nothing is loaded.
        final boolean[] closed = {false};
        InterstitialAds.GetInstance().ShowAD(new InterstitalAdsListener() {
            @Override
            public void onClosed() {
                closed[0] = true;
            }
        });
        assertTrue(closed[0]);
        assertEquals(InterstitialAds.DF_ADS_LOAD_DEFAULT, InterstitialAds.GetInstance().m_iAdmobLoadFlag);
    }

    @Test
    public void interstitialFailedLoadGoesBackToDefault()
    {
        // After onCreate runs again with these arguments, the load is expected to fail: the flag
        // is REQUEST right after LoadAD and goes back to DEFAULT once the looper runs.
        InterstitialAds.GetInstance().onCreate(activity, "", false, false);
        InterstitialAds.GetInstance().LoadAD();
        assertEquals(InterstitialAds.DF_ADS_LOAD_REQUEST, InterstitialAds.GetInstance().m_iAdmobLoadFlag);
        idle();
        assertEquals(InterstitialAds.DF_ADS_LOAD_DEFAULT, InterstitialAds.GetInstance().m_iAdmobLoadFlag);
    }

    @Test
    public void rewardedVideoIsWatchedAndTheNextLoads() throws Exception
    {
        G.LoadVideoAD(0);
        idle();
        assertTrue(G.isLoadedVideo());
        G.ShowVideoAD(0);
        // awaitNative is used because the answer may come from another thread; the answer 1 means
        // watched, and another video is expected to load afterwards.
        assertEquals(Arrays.asList("nativeOnSendIntValue", 1), awaitNative("nativeOnSendIntValue"));
        assertTrue(G.isLoadedVideo());
    }

    @Test
    public void videoPlayCodesReachTheGame()
    {
        G.ShowVideoAD(0);
        idle();
        assertEquals(Arrays.asList("nativeOnSendIntValue", 10), ShadowG.calls.get(ShadowG.calls.size() - 1));
        // A show with nothing ready is still expected to leave a video loaded afterwards.
        assertTrue(G.isLoadedVideo());

        // Offline is expected to give 100 even though a video was loaded just before, so the
        // network check comes first.
        goOffline();
        G.ShowVideoAD(0);
        idle();
        assertEquals(Arrays.asList("nativeOnSendIntValue", 100), ShadowG.calls.get(ShadowG.calls.size() - 1));
    }

    @Test
    public void videoClosedWithoutRewardIsNotWatched() throws Exception
    {
        // The private callback is read by reflection so that it can be called without showing an
        // ad; the listener is set by hand because no show set it.
        Field callback = VideoAds.class.getDeclaredField("adCallback");
        callback.setAccessible(true);
        VideoAds.GetInstance().m_VideoAdsListener = activity;
        ((RewardedAdCallback) callback.get(VideoAds.GetInstance())).onRewardedAdClosed();
        assertEquals(Arrays.asList("nativeOnSendIntValue", 0), awaitNative("nativeOnSendIntValue"));
    }

    @Test
    public void videoFailedToShowIsNotWatchedAndTheNextLoads() throws Exception
    {
        G.LoadVideoAD(0);
        idle();
        // Kept to check that the failed show replaces the ad with a newly loaded one.
        RewardedAd failed = VideoAds.GetInstance().m_rewardedAd;
        Field callback = VideoAds.class.getDeclaredField("adCallback");
        callback.setAccessible(true);
        VideoAds.GetInstance().m_VideoAdsListener = activity;
        ((RewardedAdCallback) callback.get(VideoAds.GetInstance())).onRewardedAdFailedToShow(new AdError(0, "failed to show"));
        assertEquals(Arrays.asList("nativeOnSendIntValue", 0), awaitNative("nativeOnSendIntValue"));
        assertNotSame(failed, VideoAds.GetInstance().m_rewardedAd);
        assertTrue(G.isLoadedVideo());
    }

    @Test
    public void videoLoadsAgainAfterTheAdsAreCreatedAgain() throws Exception
    {
        G.LoadVideoAD(0);
        idle();
        // A recreated activity creates the ads again, which drops the loaded ad.
        G.CreateAds(0);
        idle();
        assertFalse(G.isLoadedVideo());
        G.LoadVideoAD(0);
        idle();
        G.ShowVideoAD(0);
        // The show after re-creation still answers 1, so the reward path works with the newly
        // bound activity.
        assertEquals(Arrays.asList("nativeOnSendIntValue", 1), awaitNative("nativeOnSendIntValue"));
    }

    @Test
    public void bannersArePostedAndDispatched()
    {
        G.ShowBannerAd();
        G.HideBannerAd();
        G.ShowBannerMidAd();
        G.HideBannerMidAd();
        // Right after posting, all four messages wait in the queue; idle handles them and removes
        // them.
        assertTrue(AppActivity.m_NativeHandler.hasMessages(G.HANDLER_AD_BANNER_SHOW));
        assertTrue(AppActivity.m_NativeHandler.hasMessages(G.HANDLER_AD_BANNER_MID_HIDE));
        idle();
        assertFalse(AppActivity.m_NativeHandler.hasMessages(G.HANDLER_AD_BANNER_SHOW));
        assertFalse(AppActivity.m_NativeHandler.hasMessages(G.HANDLER_AD_BANNER_MID_HIDE));
    }
}

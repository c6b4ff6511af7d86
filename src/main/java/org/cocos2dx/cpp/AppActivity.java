/*
 * Activity that sets up the framework managers and billing in onCreate, then builds a main-looper
 * handler and posts the first app-info request through it. onNativeMessage maps each message code
 * to one action, most of them a G method given the message. Ad and cloud-save outcomes are passed
 * back through G.nativeOnSendIntValue. onDestroy notifies G before the managers are torn down.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ace.googleplayservice.GooglePlayGameService;
import com.dalrilio.ads.InterstitalAdsListener;
import com.dalrilio.ads.InterstitialAds;
import com.dalrilio.ads.VideoAds;
import com.dalrilio.ads.VideoAdsListener;
import com.dalrilio.assist.G;
import com.dalrilio.framework.AppManager;
import com.dalrilio.framework.ResourcesManager;
import com.dalrilio.purchase.GoogleInApp;

import java.nio.charset.StandardCharsets;

/**
 * The game's activity. G's posters send their HANDLER_* codes to m_NativeHandler, which runs the
 * work on the main looper.
 */
public class AppActivity extends Activity implements InterstitalAdsListener, VideoAdsListener
{
    /** nativeGetStringValue index of the game's save data. */
    public static final int VALUE_INDEX_SAVE_DATA = 0;
    /** nativeOnSendIntValue answers of the cloud save and load. */
    public static final int GOOGLE_SAVE_DONE = 1;
    /**
     * Save and load fail with different negative values, so the two failures can be told apart.
     */
    public static final int GOOGLE_SAVE_FAIL = -1;
    public static final int GOOGLE_LOAD_FAIL = -2;

    /**
     * Static, so code can post to it without holding the activity; each onCreate replaces it, and
     * it stays set after onDestroy.
     */
    public static Handler m_NativeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set first so that later work reading AppManager's main activity, such as the dialogs and
        // the browser intents, finds this activity.
        AppManager.SetMainContext(this);
        ResourcesManager.GetInstance().SetResources(getResources());
        AppManager.DeviceInfoSet();
        GoogleInApp.GetInstance().onCreate(this);

        // Bound to the main looper, so every message is handled on the UI thread whichever thread
        // posted it.
        m_NativeHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                onNativeMessage(msg);
            }
        };

        // Posted instead of called, so the request runs only after onCreate has returned.
        m_NativeHandler.sendEmptyMessage(G.HANDLER_REQUESTAPPINFO);
    }

    @Override
    protected void onDestroy()
    {
        // G is notified before AppManager.Destroy, which the finish test expects to clear the main
        // activity.
        G.NativeAppFinishCall();
        AppManager.Destroy();
        ResourcesManager.GetInstance().Destroy();
        super.onDestroy();
    }

    private void onNativeMessage(Message msg)
    {
        switch (msg.what)
        {
            case G.HANDLER_REQUESTAPPINFO: G._CallAppInfo(); break;
            case G.HANDLER_CALLVIBRATE: G._Vibrate(msg); break;
            case G.HANDLER_CALLSHOWTOAST: G._ShowToast(msg); break;
            case G.HANDLER_CALLMARKETBROWSER: G._CallMarketBrowser(); break;
            case G.HANDLER_CALLMOREPAGE: G._CallMorePage(); break;
            case G.HANDLER_CALLURLBROWSER: G._CallUrlBrowser(msg); break;
            case G.HANDLER_PRIVACYPAGE: G._CallPrivacy(); break;
            case G.HANDLER_APPSHARE: G._CallAppShare(); break;
            case G.HANDLER_APPSHARE_IMAGE: G._CallAppShareWithImage(msg); break;
            case G.HANDLER_APPSHARE_STRING: G._CallAppShareWithString(msg); break;
            case G.HANDLER_AD_CREATE: G._CreateAds(msg); break;
            case G.HANDLER_AD_LOAD_FULL: G._LoadADFront(); break;
            // This activity is the listener, so its onClosed starts loading the next interstitial.
            case G.HANDLER_AD_SHOW_FULL: InterstitialAds.GetInstance().ShowAD(this); break;
            case G.HANDLER_AD_LOAD_VIDEO: VideoAds.GetInstance().LoadVideoAD(); break;
            case G.HANDLER_AD_SHOW_VIDEO:
                // msg.obj must hold a boxed Integer; otherwise the cast throws ClassCastException,
                // or NullPointerException when it is null.
                int iResult = VideoAds.GetInstance().Play((int) msg.obj, this);
                // 100 offline, 10 none loaded: the listener is not called then.
                if (iResult != 0)
                    G.nativeOnSendIntValue(iResult);
                break;
            case G.HANDLER_AD_BANNER_SHOW: G._ShowBannerAd(); break;
            case G.HANDLER_AD_BANNER_HIDE: G._HideBannerAd(); break;
            case G.HANDLER_AD_BANNER_MID_SHOW: G._ShowBannerMidAd(); break;
            case G.HANDLER_AD_BANNER_MID_HIDE: G._HideBannerMidAd(); break;
            case G.HANDLER_GOOGLE_LOGIN: G._GoogleLogin(); break;
            case G.HANDLER_GOOGLE_LOGOUT: G._GoogleLogOut(); break;
            case G.HANDLER_CALLLEADERBOARD: G._CallLeaderBoard(msg); break;
            case G.HANDLER_SENDLEADERBOARD: G._SendLeaderBoard(msg); break;
            case G.HANDLER_CALLACHIEVEMENT: G._CallAchievement(); break;
            case G.HANDLER_SENDACHIEVEMENT: G._SendAchievement(msg); break;
            case G.HANDLER_GOOGLESAVE: G._googleSave(); break;
            case G.HANDLER_GOOGLELOAD: G._googleLoad(); break;
            case G.HANDLER_CALL_NOTICE: G._CallNotice(); break;
            case G.HANDLER_STARTPURCHASE: G._StartPurchase(msg); break;
            case G.HANDLER_SET_CAPTURE_PERMISSION: G._setCapturePermission(); break;
            case G.HANDLER_STARTFIREBASE: G._StartFireBase(); break;
            case G.HANDLER_CALL_CROSS_POP: G._CallCrossPop(); break;
            case G.HANDLER_SEND_FB_EVENT: G._SendFBEvent(msg); break;
            case G.HANDLER_SEND_FB_EVENT_PAGE: G._SendFBEventPage(msg); break;
        }
    }

    /** The interstitial closed, or could not show: the next one starts loading. */
    @Override
    public void onClosed()
    {
        InterstitialAds.GetInstance().LoadAD();
    }

    @Override
    public void onVideoView(boolean watched)
    {
        // This channel also carries the play codes 10 and 100 and the cloud-save answers, so those
        // values must stay distinct from 0 and 1.
        G.nativeOnSendIntValue(watched ? 1 : 0);
    }

    public void GoogleGamesSave()
    {
        // The save data is fetched by index and encoded as UTF-8; a null string and a false result
        // from SaveGame both send GOOGLE_SAVE_FAIL.
        String sData = G.nativeGetStringValue(VALUE_INDEX_SAVE_DATA);
        if (sData != null && GooglePlayGameService.SaveGame(sData.getBytes(StandardCharsets.UTF_8)))
            G.nativeOnSendIntValue(GOOGLE_SAVE_DONE);
        else
            G.nativeOnSendIntValue(GOOGLE_SAVE_FAIL);
    }

    public void GoogleGamesLoad()
    {
        // A null from LoadGame is the only failure signal; otherwise the bytes go unchanged to
        // nativeCallLoadGoogle, and the round-trip test expects them to equal the UTF-8 bytes that
        // were saved.
        byte[] bufData = GooglePlayGameService.LoadGame();
        if (bufData != null)
            G.nativeCallLoadGoogle(bufData);
        else
            G.nativeOnSendIntValue(GOOGLE_LOAD_FAIL);
    }
}

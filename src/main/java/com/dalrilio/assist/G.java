/*
 * Connects native game code to Android services. Most public entry points pack their arguments
 * into a Message with one of the HANDLER_ codes and post it to AppActivity.m_NativeHandler. The
 * underscore-prefixed method that takes the same request then does the Android work for purchases,
 * browsers, sharing, ads, Play Games sign-in, leaderboards, achievements, cloud save and Firebase
 * analytics. Results go back to native code through the native methods, some of them called from a
 * newly started thread. Purchase details sit in static fields between the start and end of a
 * purchase, and m_iGoogleLoginNext remembers what to resume after a sign-in.
 */
package com.dalrilio.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ace.googleplayservice.CompleteListener;
import com.ace.googleplayservice.GooglePlayGameService;
import com.braterix.puzzle_safari.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalrilio.ads.Ads;
import com.dalrilio.ads.InterstitialAds;
import com.dalrilio.ads.NetworkStatus;
import com.dalrilio.ads.VideoAds;
import com.dalrilio.framework.AppManager;
import com.dalrilio.purchase.GoogleInApp;

import java.io.File;

import org.cocos2dx.cpp.AppActivity;

public final class G
{
    /**
     * Message.what codes, one per request kind, numbered 0 to 35 with no value used twice, so a
     * new request needs a new unused number.
     */
    public static final int HANDLER_REQUESTAPPINFO = 0;
    public static final int HANDLER_CALLVIBRATE = 1;
    public static final int HANDLER_CALLSHOWTOAST = 2;
    public static final int HANDLER_CALLMARKETBROWSER = 3;
    public static final int HANDLER_CALLMOREPAGE = 4;
    public static final int HANDLER_CALLURLBROWSER = 5;
    public static final int HANDLER_PRIVACYPAGE = 6;
    public static final int HANDLER_APPSHARE = 7;
    public static final int HANDLER_APPSHARE_IMAGE = 8;
    public static final int HANDLER_APPSHARE_STRING = 9;
    public static final int HANDLER_AD_CREATE = 10;
    public static final int HANDLER_AD_LOAD_FULL = 11;
    public static final int HANDLER_AD_SHOW_FULL = 12;
    public static final int HANDLER_AD_LOAD_VIDEO = 13;
    public static final int HANDLER_AD_SHOW_VIDEO = 14;
    public static final int HANDLER_AD_BANNER_SHOW = 15;
    public static final int HANDLER_AD_BANNER_HIDE = 16;
    public static final int HANDLER_AD_BANNER_MID_SHOW = 17;
    public static final int HANDLER_AD_BANNER_MID_HIDE = 18;
    public static final int HANDLER_GOOGLE_LOGIN = 19;
    public static final int HANDLER_GOOGLE_LOGOUT = 20;
    public static final int HANDLER_CALLLEADERBOARD = 21;
    public static final int HANDLER_SENDLEADERBOARD = 22;
    public static final int HANDLER_CALLACHIEVEMENT = 23;
    public static final int HANDLER_SENDACHIEVEMENT = 24;
    public static final int HANDLER_GOOGLESAVE = 25;
    public static final int HANDLER_GOOGLELOAD = 26;
    public static final int HANDLER_CALL_NOTICE = 27;
    public static final int HANDLER_STARTPURCHASE = 28;
    public static final int HANDLER_SET_CAPTURE_PERMISSION = 29;
    public static final int HANDLER_CALL_BOOK_AD = 30;
    public static final int HANDLER_CALL_CROSS = 31;
    public static final int HANDLER_STARTFIREBASE = 32;
    public static final int HANDLER_CALL_CROSS_POP = 33;
    public static final int HANDLER_SEND_FB_EVENT = 34;
    public static final int HANDLER_SEND_FB_EVENT_PAGE = 35;

    /**
     * Pending action to resume after sign-in: GOOGLE_LOGIN_NEXT_NONE when idle, whatever index
     * CallLeaderBoard passed, or the ACHIEVE, GOOGLE_SAVE or GOOGLE_LOAD codes; it is set before
     * Login() is called and read again by successGoogleLogin, failGoogleLogin and the open
     * methods.
     */
    public static int m_iGoogleLoginNext = -1;
    public static final int GOOGLE_LOGIN_NEXT_NONE = -1;
    public static final int GOOGLE_LOGIN_NEXT_LEADER = 100;
    /**
     * Exclusive upper bound for a single-board index in openLeaderBoard: indexes 0 to 49 open one
     * board by ID, while GOOGLE_LOGIN_NEXT_LEADER (100) opens the all-boards screen.
     */
    public static final int GOOGLE_LOGIN_NEXT_LEADER_MAX = 50;
    public static final int GOOGLE_LOGIN_NEXT_ACHIEVE = 101;
    public static final int GOOGLE_LOGIN_NEXT_GOOGLE_SAVE = 102;
    public static final int GOOGLE_LOGIN_NEXT_GOOGLE_LOAD = 103;

    /**
     * Entry points into native code; the methods below call them either on the current thread or
     * from a new Thread.
     */
    static public native void nativeCallAppInfo(String sGameCode, String sMarketCode, String sVersionCode, String sVersionStr, String sDeviceToken, String sModelStr,
            int iCountryCode, int iLanguageCode);
    static public native void nativeAppFinish();
    static public native void nativeEndPurchase(int iPurchaseIndex, int iPurchaseError, String pszGameID, boolean bAlreadyBuy);
    static public native void nativeGoogleLoginSuccess();
    static public native void nativeAchieveSyncComplete(int iIndex, int iState);
    static public native void nativeOnSendIntValue(int iValue);
    static public native void nativeCallLoadGoogle(byte[] bufData);
    static public native String nativeGetStringValue(int iValueIndex);
    static public native int nativeGetIntValue(int iValueIndex);
    static public native long nativeGetInt64Value(int iValueIndex);

    /**
     * Purchase details written before or during a purchase and read later, on a background thread,
     * when EndPurchase or EndPurchaseFail reports the outcome to native code.
     */
    static public int m_iPurchaseIndex = 0;
    static public int m_iPurchaseError = 0;
    static public String m_sPurchaseName;
    static public boolean m_bAlreadyBuy = false;


    /**
     * Message.obj carries the product ID string that _StartPurchase casts back.
     */
    static public void StartPurchase(String pszID)
    {
        Message wMsg = new Message();
        wMsg.what = HANDLER_STARTPURCHASE;
        wMsg.obj = pszID;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _StartPurchase(Message msg)
    {
        // The name is stored first so that both outcomes, the offline failure below and a later
        // EndPurchase, report the same product to native code; m_bAlreadyBuy is cleared for each
        // new attempt.
        m_sPurchaseName = (String) msg.obj;
        m_bAlreadyBuy = false;

        // With no network the store is never contacted, and native code gets error -300 right away
        // through EndPurchaseFail.
        if(!NetworkStatus.isConnected(AppManager.GetMainActivity()))
            EndPurchaseFail(-300);
        else GoogleInApp.GetInstance().StartPurchase(m_sPurchaseName);
    }

    /**
     * Reports a finished purchase, passing 1 in the error slot and the shared purchase fields as
     * they are when the new thread runs, so this method returns before native code has handled the
     * result.
     */
    static public void EndPurchase()
    {
        // 다른 스레드에서 작업.
        Runnable wRun = new Runnable() {
            @Override
            public void run() {
                nativeEndPurchase(m_iPurchaseIndex, 1, m_sPurchaseName, m_bAlreadyBuy);
            }
        };
        Thread wThread = new Thread(wRun);
        wThread.start();
    }

    static public void EndPurchaseFail(int iError)
    {
        // The code is stored before the thread starts so that the Runnable, which reads the field
        // rather than the parameter, sees this value.
        m_iPurchaseError = iError;
        // 다른 스레드에서 작업.
        Runnable wRun = new Runnable() {
            @Override
            public void run() {
                nativeEndPurchase(m_iPurchaseIndex, m_iPurchaseError, m_sPurchaseName, m_bAlreadyBuy);
            }
        };
        Thread wThread = new Thread(wRun);
        wThread.start();
    }

    /**
     * Calls native code on the caller's thread with "000" as the device token, whereas
     * _CallAppInfo sends null for the token and makes the call from a new thread.
     */
    static public void CallAppInfo()
    {
        nativeCallAppInfo("300", D.GetMarketCode(), D.GetVersionCode(), D.GetVersionString(), "000",
                AppManager.MODEL, U.GetInstance().getCountry(), U.GetInstance().getLanguage());
    }

    static public void _CallAppInfo()
    {
        // 다른 스레드에서 작업.
        Runnable wRun = new Runnable() {
            @Override
            public void run() {
                nativeCallAppInfo("300", D.GetMarketCode(), D.GetVersionCode(),
                        D.GetVersionString(), null,
                        AppManager.MODEL, U.GetInstance().getCountry(), U.GetInstance().getLanguage());
            }
        };
        Thread wThread = new Thread(wRun);
        wThread.start();
    }

    /**
     * Returns at once; nativeAppFinish runs later on its own thread.
     */
    static public void NativeAppFinishCall()
    {
        // 다른 스레드에서 작업.
        Runnable wRun = new Runnable() {
            @Override
            public void run() {
                nativeAppFinish();
            }
        };
        Thread wThread = new Thread(wRun);
        wThread.start();
    }

    static public void	Vibrate(int iDegree) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALLVIBRATE;
        // The int is boxed into an Integer so that it fits Message.obj.
        wMsg.obj = iDegree;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _Vibrate(Message msg)
    {
        Vibrator wVibrator = (Vibrator)AppManager.GetMainContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for a fixed 20 milliseconds, whatever msg.obj holds.
        long uTime = 20;
        wVibrator.vibrate(uTime);
    }

    static public void ShowToast(String pszString) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALLSHOWTOAST;
        wMsg.obj = pszString;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _ShowToast(Message msg)
    {
        // msg.obj must be the String that ShowToast put there, or the cast throws
        // ClassCastException.
        String pszMsg = (String) msg.obj;
        U.GetInstance().ToastMessage(pszMsg);
    }

    /**
     * The market, more-page and privacy requests carry no payload, and CallUrlBrowser carries only
     * its URL; each handler hands one URL to U.GetInstance().CallWebBrowser.
     */
    static public void CallMarketBrowser() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALLMARKETBROWSER;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallMarketBrowser()
    {
        U.GetInstance().CallWebBrowser(D.GetReviewURL());
    }

    static public void CallMorePage() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALLMOREPAGE;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallMorePage()
    {
        U.GetInstance().CallWebBrowser(D.GetMarketUrl());
    }

    static public void CallUrlBrowser(String pszURL) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALLURLBROWSER;
        wMsg.obj = pszURL;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallUrlBrowser(Message msg)
    {
        String pszURL = (String) msg.obj;
        U.GetInstance().CallWebBrowser(pszURL);
    }

    static public void CallPrivacy() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_PRIVACYPAGE;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallPrivacy()
    {
        U.GetInstance().CallWebBrowser("https://privacy.example/");
    }

    static public void CallAppShare() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_APPSHARE;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallAppShare()
    {
        // The shared text is the localized share message, a newline, then D.GetShareURL(); for a
        // message "Try it" and a share URL value u the result is "Try it\nu".
        String share_msg = AppManager.GetMainActivity().getResources().getString(R.string.app_share_msg);
        String appUrlKey = D.GetShareURL();
        final String contentMsg = share_msg + "\n" + appUrlKey;

        sendAppShare(contentMsg);
    }
    //==========================================================================================================================================================
    static public void CallAppShareWithImage(String pszFilePath) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_APPSHARE_IMAGE;
        wMsg.obj = pszFilePath;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    /**
     * Shares one image file with a bracketed app name as subject and chooser title, plus the same
     * text as _CallAppShare.
     */
    static public void _CallAppShareWithImage(Message msg)
    {
        String share_msg = AppManager.GetMainActivity().getResources().getString(R.string.app_share_msg);
        String app_name = "[" + AppManager.GetMainActivity().getResources().getString(R.string.app_name) + "]";
        String appUrlKey = D.GetShareURL();
        final String contentMsg = share_msg + "\n" + appUrlKey;

        Intent share = new Intent(Intent.ACTION_SEND);
        // msg.obj must be the file path string that CallAppShareWithImage posted.
        String pszPath = (String) msg.obj;

        File file = new File(pszPath);
        // A missing file only logs and returns, so no chooser appears and the caller gets no
        // signal.
        if (!file.exists())
        {
            Log.d("share image dalrilio", "no share image file");
            return;
        }

        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException; the content URI lets the receiving app
        // read the file without a raw file path.
        Uri uri = FileProvider.getUriForFile(AppManager.GetMainContext(), "com.braterix.puzzle_safari.fileprovider", file);

        share.putExtra(Intent.EXTRA_SUBJECT, app_name);
        share.putExtra(Intent.EXTRA_TEXT, contentMsg);
        share.putExtra(Intent.EXTRA_STREAM,uri);
        // The MIME type is fixed to image/jpeg, whatever format the file has.
        share.setType("image/jpeg");
        AppManager.GetMainActivity().startActivity(Intent.createChooser(share, app_name));
    }

    /**
     * Returns the directory path with a trailing slash: the external storage root plus
     * "/com.braterix.puzzle_safari/", created if absent. When external storage is not mounted,
     * the system root directory is used instead.
     */
    private static String getExternalPath() {
        String sdCardPath = null;
        String dalrilio = "/com.braterix.puzzle_safari/";

        boolean saveExternal = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File path;
        if (saveExternal)
            path = Environment.getExternalStorageDirectory();
        else
            path = Environment.getRootDirectory();

        sdCardPath = path.getAbsolutePath() + dalrilio;
        File dir = new File(sdCardPath);
        if (!dir.exists())
            dir.mkdirs();

        return sdCardPath;
    }

    static public void CallAppShareWithString(String pszString) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_APPSHARE_STRING;
        wMsg.obj = pszString;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallAppShareWithString(Message msg)
    {
        String share_msg = AppManager.GetMainActivity().getResources().getString(R.string.app_share_msg);
        // A blank line separates the share message from the caller's text; string concatenation
        // turns a null msg.obj into "null".
        final String contentMsg = share_msg + "\n\n" + msg.obj;

        sendAppShare(contentMsg);
    }

    static private void sendAppShare(String msg)
    {
        // Plain-text ACTION_SEND wrapped in a chooser titled with the app name; it starts from the
        // main activity, so the Intent needs no NEW_TASK flag.
        String app_name = AppManager.GetMainActivity().getResources().getString(R.string.app_name);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, msg);
        share.setType("text/plain");
        AppManager.GetMainActivity().startActivity(Intent.createChooser(share, app_name));
    }

    /**
     * Answers on the caller's thread without going through the handler, unlike
     * setCapturePermission.
     */
    static public boolean isCapturePermission()
    {
        return AppManager.isPermissionCheck();
    }

    static public void setCapturePermission()
    {
        Message wMsg = new Message();
        wMsg.what = HANDLER_SET_CAPTURE_PERMISSION;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _setCapturePermission()
    {
        AppManager.setPermissionCheck();
    }

    static public void CreateAds(int iGoogle) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_CREATE;
        // iGoogle is boxed into msg.obj, but _CreateAds only passes the main activity to
        // Ads.onCreate.
        wMsg.obj = iGoogle;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CreateAds(Message msg)
    {
        Ads.GetInstance().onCreate(AppManager.GetMainActivity());
    }

    static public void LoadADFront() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_LOAD_FULL;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _LoadADFront()
    {
        nativeGetIntValue(1313);
        // Starts loading an interstitial; isADFront later reports whether one is ready.
        InterstitialAds.GetInstance().LoadAD();
    }

    /**
     * Only posts HANDLER_AD_SHOW_FULL with no payload; isADFront answers synchronously whether an
     * interstitial has loaded.
     */
    static public void ShowADFront() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_SHOW_FULL;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public boolean isADFront() {
        return InterstitialAds.GetInstance().isLoadedAds();
    }


    /**
     * The show and load video requests both box iGoogle into msg.obj; isLoadedVideo answers on the
     * caller's thread.
     */
    static public void ShowVideoAD(int iGoogle) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_SHOW_VIDEO;
        wMsg.obj = iGoogle;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void LoadVideoAD(int iGoogle) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_LOAD_VIDEO;
        wMsg.obj = iGoogle;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public boolean isLoadedVideo()
    {
        return VideoAds.GetInstance().isLoadedVideo();
    }

    /**
     * Each of the four banner requests posts its own code with no payload, to the empty handlers
     * that follow.
     */
    static public void ShowBannerAd() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_BANNER_SHOW;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _ShowBannerAd() {}

    static public void HideBannerAd() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_BANNER_HIDE;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _HideBannerAd() {}

    static public void ShowBannerMidAd() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_BANNER_MID_SHOW;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _ShowBannerMidAd() {}

    static public void HideBannerMidAd() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_AD_BANNER_MID_HIDE;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _HideBannerMidAd() {}
    //=======================================================================================================
    // 공지사항

    static public void CallNotice() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALL_NOTICE;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallNotice()
    {
        // Runs on the handler side, so the notice is shown from the thread that processes
        // m_NativeHandler messages.
        AppSet.GetInstance().fn_공지사항보기();
    }

    //=======================================================================================================
    // 크로스 광고

    static public void CallCross(int iType)
    {
    }

    static public void _CallCross(Message msg)
    {
    }

    static public void CallCrossPop() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALL_CROSS_POP;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallCrossPop()
    {
        AppSet.GetInstance().showCross();
    }

    /**
     * Queries AppSet directly on the caller's thread, without a message.
     */
    static public int GetCrossID()
    {
        return AppSet.GetInstance().GetCrossID();
    }

    //=======================================================================================================
    static public void  GoogleLogin() {
        Message wMsg = new Message();
        wMsg.what = HANDLER_GOOGLE_LOGIN;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    /**
     * Sign-in starts only when signed out, so a repeated request while signed in does nothing;
     * m_iGoogleLoginNext is not touched here, so a pending action set earlier still applies.
     */
    static public void _GoogleLogin()
    {
        if (!GooglePlayGameService.isLogin())
            GooglePlayGameService.Login();
    }

    static public void  GoogleLogOut() {
        Message wMsg = new Message();
        wMsg.what = HANDLER_GOOGLE_LOGOUT;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _GoogleLogOut()
    {
        if (GooglePlayGameService.isLogin())
            GooglePlayGameService.LogOut();
    }

    static public boolean isGoogleLogin()
    {
        return GooglePlayGameService.isLogin();
    }

    /**
     * Native code is told first, then the pending action picks the rest: ACHIEVE opens
     * achievements, GOOGLE_SAVE and GOOGLE_LOAD return with the pending value kept, and any value
     * from 0 to 100 goes to openLeaderBoard. For example, 7 opens board D.GetLeaderBoardID(7) and
     * 100 opens all boards. The codes 101 to 103 are tested before the range check, so they never
     * reach it.
     */
    public static void successGoogleLogin()
    {
        nativeGoogleLoginSuccess();

        if(m_iGoogleLoginNext == GOOGLE_LOGIN_NEXT_ACHIEVE)
            openAchievement();
        else if(m_iGoogleLoginNext == GOOGLE_LOGIN_NEXT_GOOGLE_SAVE)
        {
            // 저장/불러오기 대기 상태는 유지
            return;
        }
        else if(m_iGoogleLoginNext == GOOGLE_LOGIN_NEXT_GOOGLE_LOAD)
        {
            // Like GOOGLE_SAVE, this skips the reset at the end.
            return;
        }
        else if(m_iGoogleLoginNext >= 0 && m_iGoogleLoginNext <= GOOGLE_LOGIN_NEXT_LEADER)
            openLeaderBoard();
        // Reached in every case except save and load; the open methods already reset the value, so
        // this line matters for NONE and for values outside every branch.
        m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
    }

    public static void failGoogleLogin()
    {
        // Only a pending save or load is reported, as -100 through nativeOnSendIntValue on the
        // caller's thread; a pending leaderboard or achievement request is cleared without any
        // call to native code.
        if(m_iGoogleLoginNext == GOOGLE_LOGIN_NEXT_GOOGLE_SAVE || m_iGoogleLoginNext == GOOGLE_LOGIN_NEXT_GOOGLE_LOAD)
            nativeOnSendIntValue(-100);
        m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
    }
    //=======================================================================================================
    static public void  CallLeaderBoard(int iNumber) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALLLEADERBOARD;
        wMsg.obj = iNumber;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallLeaderBoard(Message msg)
    {
        // The index is stored before the sign-in check, so successGoogleLogin can open the board
        // afterwards; msg.obj must be the Integer boxed by CallLeaderBoard.
        m_iGoogleLoginNext = (int) msg.obj;
        if (!GooglePlayGameService.isLogin()) {
            GooglePlayGameService.Login();
        } else {
            openLeaderBoard();
        }
    }

    /**
     * Reads the pending value: 100 shows every leaderboard, and 0 to 49 shows one board (for
     * example, 2 shows D.GetLeaderBoardID(2)), while anything else shows nothing. The value is
     * reset in all cases, so a later sign-in does not reopen a board.
     */
    static public void openLeaderBoard()
    {
        if(m_iGoogleLoginNext == GOOGLE_LOGIN_NEXT_LEADER)
        {
            GooglePlayGameService.ShowLeaderBoard();
        }
        else if(m_iGoogleLoginNext >= 0 && m_iGoogleLoginNext < GOOGLE_LOGIN_NEXT_LEADER_MAX)
        {
            GooglePlayGameService.ShowLeaderBoard(D.GetLeaderBoardID(m_iGoogleLoginNext));
        }
        m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
    }

    static public void  SendLeaderBoard(int iNumber, long llScore) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_SENDLEADERBOARD;
        // The index and score travel in one holder object because Message.obj holds a single
        // object.
        wMsg.obj = new SendLeaderBoardMessage(iNumber, llScore);
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _SendLeaderBoard(Message msg)
    {
        // Scores are submitted only while signed in. When signed out the score is dropped rather
        // than queued, and unlike _CallLeaderBoard no sign-in is started.
        if (GooglePlayGameService.isLogin())
        {
            int		iIndex = ((SendLeaderBoardMessage) msg.obj).iIndex;
            long    llScore = ((SendLeaderBoardMessage) msg.obj).llScore;
            String sID = D.GetLeaderBoardID(iIndex);
            // A null or empty ID skips the submission rather than passing a bad ID on.
            if(sID != null && !sID.isEmpty())
                GooglePlayGameService.RegisterLeaderBoardScore(sID, llScore);
        }
    }

    static public void googleSave()
    {
        Message wMsg = new Message();
        wMsg.what = HANDLER_GOOGLESAVE;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _googleSave()
    {
        // Set before the sign-in check so that successGoogleLogin sees a pending save if sign-in
        // is needed; when already signed in, the value is cleared again at once and the save runs
        // directly.
        m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_GOOGLE_SAVE;
        if (!GooglePlayGameService.isLogin())
        {
            GooglePlayGameService.Login();
        }
        else
        {
            m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
            AppManager.GetMainActivity().GoogleGamesSave();
        }
    }

    static public void googleLoad()
    {
        Message wMsg = new Message();
        wMsg.what = HANDLER_GOOGLELOAD;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _googleLoad()
    {
        // Same order as _googleSave: mark the load as pending, then sign in or clear the mark and
        // load right away.
        m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_GOOGLE_LOAD;
        if (!GooglePlayGameService.isLogin())
        {
            GooglePlayGameService.Login();
        }
        else
        {
            m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
            AppManager.GetMainActivity().GoogleGamesLoad();
        }
    }


    //=======================================================================================================
    static public void  CallAchievement() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_CALLACHIEVEMENT;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _CallAchievement()
    {
        // Marked pending before the check, so a successful sign-in lands in the ACHIEVE branch of
        // successGoogleLogin.
        m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_ACHIEVE;
        if (!GooglePlayGameService.isLogin()) {
            GooglePlayGameService.Login();
        } else {
            openAchievement();
        }
    }

    static public void openAchievement()
    {
        // Clears the pending action after showing, whether it was reached directly or through
        // successGoogleLogin.
        GooglePlayGameService.ShowAchievement();
        m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
    }

    static public void  SendAchievement(int iIndex, int iValue) {

        Message wMsg = new Message();
        wMsg.what = HANDLER_SENDACHIEVEMENT;
        wMsg.obj = new SendAchievementMessage(iIndex, iValue);
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    /**
     * iIndex must be a valid index into D.achieveList, or the array access throws. The entry's
     * bUnlock flag picks the call: true unlocks the achievement outright, false submits iValue as
     * a step count. Signed-out calls and entries with a null or empty ID are skipped.
     */
    static public void _SendAchievement(Message msg)
    {
        if (GooglePlayGameService.isLogin())
        {
            int		iIndex = ((SendAchievementMessage) msg.obj).iIndex;
            int     iValue = ((SendAchievementMessage) msg.obj).iValue;

            String sID = D.achieveList[iIndex].sAchieveId;
            boolean bUnlock = D.achieveList[iIndex].bUnlock;
            if(sID != null && !sID.isEmpty())
            {
                if(bUnlock)
                    GooglePlayGameService.RegisterAchievementUnlock(sID);
                else
                    GooglePlayGameService.RegisterAchievementStep(sID, iValue);
            }
        }
    }

    /**
     * Runs on the caller's thread, not through the handler. After LoadAchievements completes, it
     * reports entries 0 to 7 as state 1 when unlocked and 0 otherwise, then sends index -1 with
     * state 0 to mark the end. D.achieveList therefore needs at least eight entries.
     */
    static public void SyncAchievementSteps()
    {
        GooglePlayGameService.LoadAchievements(new CompleteListener() {
            @Override
            public void onComplete() {
                for (int i = 0; i < 8; i++){
                    nativeAchieveSyncComplete(i, GooglePlayGameService.GetCurrentUnlockState(D.achieveList[i].sAchieveId, false)?1:0);
                }
                nativeAchieveSyncComplete(-1,0);

            }
        });
    }

    static public void StartFireBase() {

        Message wMsg = new Message();
        wMsg.what = HANDLER_STARTFIREBASE;
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _StartFireBase()
    {
        // Turns on analytics collection, requests the instance ID and only logs that a token
        // arrived, without keeping or forwarding it, then enables messaging auto-init.
        FirebaseAnalytics.getInstance(AppManager.GetMainContext()).setAnalyticsCollectionEnabled(true);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed task just returns: nothing is logged and there is no retry.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        Log.d("FCM", "FCM token received");
                    }
                });
        runtimeEnableAutoInit();
    }

    public static void runtimeEnableAutoInit() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    /**
     * Logs on the UI thread through runOnUiThread, which runs the Runnable at once when already on
     * that thread and queues it otherwise. The final parameters are captured by the Runnable, and
     * the Bundle is used as passed, not copied.
     */
    public static void fbEvent(final String eventName, final Bundle param)
    {
        final Activity mainActivity = AppManager.GetMainActivity();

        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseAnalytics.getInstance(AppManager.GetMainContext()).logEvent(eventName, param);
            }
        });
    }

    static public void SendFBEvent(int iLevel, int iScore, int iStar)
    {
        Message wMsg = new Message();
        wMsg.what = HANDLER_SEND_FB_EVENT;
        wMsg.obj = new SendFBEventMessage(iLevel, iScore, iStar);
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _SendFBEvent(Message msg)
    {
        int iLevel = ((SendFBEventMessage) msg.obj).iLevel;
        int iScore = ((SendFBEventMessage) msg.obj).iScore;
        int iStar  = ((SendFBEventMessage) msg.obj).iStar;
        // result is 0 only when both star and score are zero; for example, score 0 with 2 stars
        // gives 1, and score 0 with 0 stars gives 0.
        int iResult = (iStar == 0 && iScore == 0) ? 0 : 1;

        Bundle params = new Bundle();
        // The int values widen to long for putLong, so all four arrive in analytics as long
        // parameters.
        params.putLong("level", iLevel);
        params.putLong("result", iResult);
        params.putLong("score", iScore);
        params.putLong("star", iStar);

        fbEvent("level_end", params);
    }

    static public void SendFBEventPage(String pszName, int iValue)
    {
        Message wMsg = new Message();
        wMsg.what = HANDLER_SEND_FB_EVENT_PAGE;
        wMsg.obj = new SendFBEventPageMessage(pszName, iValue);
        AppActivity.m_NativeHandler.sendMessage(wMsg);
    }

    static public void _SendFBEventPage(Message msg)
    {
        String pszName = ((SendFBEventPageMessage) msg.obj).pszName;
        int iValue = ((SendFBEventPageMessage) msg.obj).iValue;
        Bundle params = new Bundle();
        // Sent as the "buzz_screen" event, with the name as a string parameter and the value
        // widened to long.
        params.putString("ScreenName", pszName);
        params.putLong("value", iValue);
        fbEvent("buzz_screen", params);
        return;
    }

    /**
     * Holds the leaderboard index and score for one HANDLER_SENDLEADERBOARD message.
     */
    static class SendLeaderBoardMessage {
        public int iIndex;
        public long  llScore;

        public SendLeaderBoardMessage(int iIndex, long  llScore)
        {
            this.iIndex = iIndex;
            this.llScore = llScore;
        }
    }
    //---------------------------------------
    static class SendAchievementMessage {
        /**
         * Holds the achievement index and step value for one HANDLER_SENDACHIEVEMENT message; the
         * index selects an entry of D.achieveList.
         */
        public int iIndex;
        public int iValue;             // 전달할 Step 값

        public SendAchievementMessage(int iIndex, int iValue) {
            this.iIndex = iIndex;
            this.iValue = iValue;
        }
    }
    //---------------------------------------
    static class SendFBEventMessage {
        /**
         * Holds the level, score and stars that _SendFBEvent turns into a "level_end" event.
         */
        public int iLevel;
        public int iScore;
        public int iStar;

        public SendFBEventMessage(int iLevel, int iScore, int iStar) {
            this.iLevel = iLevel;
            this.iScore = iScore;
            this.iStar = iStar;
        }
    }
    //---------------------------------------
    static class SendFBEventPageMessage {
        /**
         * Holds the screen name and value that _SendFBEventPage sends.
         */
        public String pszName;
        public int    iValue;

        public SendFBEventPageMessage(String pszName, int iValue) {
            // new String(pszName) throws NullPointerException for a null name, so SendFBEventPage
            // needs a non-null pszName; the result is a distinct String object with the same text.
            this.pszName = new String(pszName);
            this.iValue = iValue;
        }
    }
}

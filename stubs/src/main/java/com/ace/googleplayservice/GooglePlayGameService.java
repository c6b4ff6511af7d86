/* Stand-in for the Play Games wrapper com.ace.googleplayservice, which cannot be had here: only the members this project calls. */
package com.ace.googleplayservice;

import android.util.Log;

import com.dalrilio.ads.NetworkStatus;
import com.dalrilio.assist.G;
import com.dalrilio.framework.AppManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one player's Play Games state in memory: signed in or not, each board's best score, each
 * achievement's steps and unlock, and the saved game. Scores, achievements and saves need a
 * signed-in player.
 */
public class GooglePlayGameService
{
    private static final String TAG = "GooglePlayGameService";

    private static boolean m_bLogin = false;
    public static final Map<String, Long> m_mapBestScore = new HashMap<>();
    public static final Map<String, Integer> m_mapAchieveSteps = new HashMap<>();
    public static final Set<String> m_setAchieveUnlocked = new HashSet<>();
    private static byte[] m_bufSavedGame = null;

    public static boolean isLogin()
    {
        return m_bLogin;
    }

    /** Signs in when the device is online, and tells G either way. */
    public static void Login()
    {
        m_bLogin = NetworkStatus.isConnected(AppManager.GetMainContext());
        if (m_bLogin)
            G.successGoogleLogin();
        else
            G.failGoogleLogin();
    }

    public static void LogOut()
    {
        m_bLogin = false;
    }

    public static void ShowLeaderBoard()
    {
        Log.d(TAG, "show all leaderboards");
    }

    public static void ShowLeaderBoard(String sID)
    {
        Log.d(TAG, "show leaderboard " + sID);
    }

    public static void RegisterLeaderBoardScore(String sID, long llScore)
    {
        if (!m_bLogin)
            return;
        Long llBest = m_mapBestScore.get(sID);
        if (llBest == null || llBest < llScore)
            m_mapBestScore.put(sID, llScore);
    }

    public static void ShowAchievement()
    {
        Log.d(TAG, "show achievements");
    }

    public static void RegisterAchievementUnlock(String sID)
    {
        if (m_bLogin)
            m_setAchieveUnlocked.add(sID);
    }

    public static void RegisterAchievementStep(String sID, int iSteps)
    {
        if (m_bLogin)
            m_mapAchieveSteps.put(sID, iSteps);
    }

    /** The state is held here, so it is loaded at once. */
    public static void LoadAchievements(CompleteListener listener)
    {
        listener.onComplete();
    }

    public static boolean GetCurrentUnlockState(String sID, boolean bDefault)
    {
        if (!m_setAchieveUnlocked.contains(sID) && !m_mapAchieveSteps.containsKey(sID))
            return bDefault;
        return m_setAchieveUnlocked.contains(sID);
    }

    /** Returns false when no player is signed in. */
    public static boolean SaveGame(byte[] bufData)
    {
        if (!m_bLogin)
            return false;
        m_bufSavedGame = bufData.clone();
        return true;
    }

    /** Returns null when no player is signed in or nothing was saved. */
    public static byte[] LoadGame()
    {
        if (!m_bLogin || m_bufSavedGame == null)
            return null;
        return m_bufSavedGame.clone();
    }
}

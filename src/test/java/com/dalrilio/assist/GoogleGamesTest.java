/*
 * Play Games tests: sign-in and sign-out, calls that sign in first and then finish the wanted
 * action, score and achievement sends, the achievement sync reply, and a save and load round trip.
 * Results are read from the service's log, its best-score and step maps, and the calls ShadowG
 * recorded.
 */
package com.dalrilio.assist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ace.googleplayservice.GooglePlayGameService;
import com.dalrilio.GameTestBase;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sign-in, leaderboards, achievements and the cloud save through the Play Games stand-in. */
public class GoogleGamesTest extends GameTestBase
{
    private static String lastShown()
    {
        // The latest message logged under the service's tag shows which screen it last opened; it
        // is null when nothing was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GooglePlayGameService");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static List<List<Object>> callsNamed(String sName)
    {
        // Keeps the recorded order, so index 0 is the earliest matching call.
        List<List<Object>> found = new ArrayList<>();
        for (List<Object> call : ShadowG.calls)
        {
            if (call.get(0).equals(sName))
                found.add(call);
        }
        return found;
    }

    @Test
    public void signInAndOut() throws Exception
    {
        G.GoogleLogin();
        awaitNative("nativeGoogleLoginSuccess");
        assertTrue(G.isGoogleLogin());
        G.GoogleLogOut();
        idle();
        assertFalse(G.isGoogleLogin());
    }

    @Test
    public void leaderboardOpensAfterSignInAndTakesScores()
    {
        // No sign-in has happened yet, so the call signs in first, and afterwards the pending
        // action is back to NONE.
        G.CallLeaderBoard(3);
        idle();
        assertTrue(G.isGoogleLogin());
        assertEquals("show leaderboard " + D.GetLeaderBoardID(3), lastShown());
        assertEquals(G.GOOGLE_LOGIN_NEXT_NONE, G.m_iGoogleLoginNext);

        G.SendLeaderBoard(0, 1234);
        // A lower score sent later leaves the best score at 1234.
        G.SendLeaderBoard(0, 99);
        idle();
        assertEquals(Long.valueOf(1234), GooglePlayGameService.m_mapBestScore.get(D.GetLeaderBoardID(0)));
    }

    @Test
    public void achievementsShownUnlockedSteppedAndSynced()
    {
        G.CallAchievement();
        idle();
        assertEquals("show achievements", lastShown());

        G.SendAchievement(0, 1);
        G.SendAchievement(4, 5);
        idle();
        assertTrue(GooglePlayGameService.GetCurrentUnlockState(D.achieveList[0].sAchieveId, false));
        assertEquals(Integer.valueOf(5), GooglePlayGameService.m_mapAchieveSteps.get(D.achieveList[4].sAchieveId));

        // Cleared so that only the sync's calls are counted.
        ShadowG.calls.clear();
        G.SyncAchievementSteps();
        List<List<Object>> sync = callsNamed("nativeAchieveSyncComplete");
        // Nine replies: one for each of the eight achievements, plus a closing reply with index
        // -1.
        assertEquals(9, sync.size());
        assertEquals(Arrays.asList("nativeAchieveSyncComplete", 0, 1), sync.get(0));
        assertEquals(Arrays.asList("nativeAchieveSyncComplete", 4, 0), sync.get(4));
        assertEquals(Arrays.asList("nativeAchieveSyncComplete", -1, 0), sync.get(8));
    }

    @Test
    public void saveWaitsForSignInThenRoundTrips() throws Exception
    {
        ShadowG.stringValues.put(AppActivity.VALUE_INDEX_SAVE_DATA, "stage=12;stars=30");
        // The first save only signs in and leaves the save pending with no result sent; the second
        // save runs while signed in.
        G.googleSave();
        awaitNative("nativeGoogleLoginSuccess");
        assertEquals(G.GOOGLE_LOGIN_NEXT_GOOGLE_SAVE, G.m_iGoogleLoginNext);
        assertTrue(callsNamed("nativeOnSendIntValue").isEmpty());

        G.googleSave();
        assertEquals(Arrays.asList("nativeOnSendIntValue", AppActivity.GOOGLE_SAVE_DONE), awaitNative("nativeOnSendIntValue"));
        G.googleLoad();
        // The loaded bytes are the second element of the recorded call.
        byte[] loaded = (byte[]) awaitNative("nativeCallLoadGoogle").get(1);
        assertArrayEquals("stage=12;stars=30".getBytes(StandardCharsets.UTF_8), loaded);
    }

    @Test
    public void failedSignInTellsTheGameForSaveAndLoadOnly() throws Exception
    {
        // Offline, sign-in fails: the leaderboard and achievement calls send nothing back, while
        // the load answers -100 and clears the pending action.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        G.CallLeaderBoard(3);
        G.CallAchievement();
        idle();
        assertTrue(callsNamed("nativeOnSendIntValue").isEmpty());

        G.googleLoad();
        assertEquals(Arrays.asList("nativeOnSendIntValue", -100), awaitNative("nativeOnSendIntValue"));
        assertEquals(G.GOOGLE_LOGIN_NEXT_NONE, G.m_iGoogleLoginNext);
    }
}

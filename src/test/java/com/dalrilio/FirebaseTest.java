/*
 * Firebase tests check that starting Firebase turns analytics collection and messaging auto-init
 * back on and logs under the FCM tag. They also check that level and screen events reach analytics
 * with their values, read from the last event stored under each name.
 */
package com.dalrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dalrilio.assist.G;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Firebase started, and the game's analytics events. */
public class FirebaseTest extends GameTestBase
{
    private FirebaseAnalytics analytics()
    {
        return FirebaseAnalytics.getInstance(activity);
    }

    @Test
    public void startFirebaseTurnsAnalyticsAndMessagingOn()
    {
        // Both switches are turned off first, so the test shows that StartFireBase is what turns
        // them on.
        analytics().setAnalyticsCollectionEnabled(false);
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        G.StartFireBase();
        idle();
        assertTrue(analytics().m_bCollectionEnabled);
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        assertFalse(ShadowLog.getLogsForTag("FCM").isEmpty());
    }

    @Test
    public void levelEndAndScreenEventsAreLogged()
    {
        G.StartFireBase();
        G.SendFBEvent(12, 0, 0);
        idle();
        Bundle levelEnd = analytics().m_mapLastEvent.get("level_end");
        assertEquals(12, levelEnd.getLong("level"));
        assertEquals(0, levelEnd.getLong("result"));

        // A second level_end replaces the first in the last-event map, so result reads 1; the
        // first argument is expected as level and the third as result.
        G.SendFBEvent(12, 0, 1);
        G.SendFBEventPage("shop", 2);
        idle();
        assertEquals(1, analytics().m_mapLastEvent.get("level_end").getLong("result"));
        Bundle screen = analytics().m_mapLastEvent.get("buzz_screen");
        assertEquals("shop", screen.getString("ScreenName"));
        assertEquals(2, screen.getLong("value"));
    }
}

/*
 * Robolectric tests of start-up and shutdown, each beginning after GameTestBase has brought the
 * activity up and captured the app info it sent. They check what onCreate left in AppManager and
 * ResourcesManager, the app info sent at start and on request, and the screen size in landscape.
 * They also cover finishing the activity and ThreadTask's running off the calling thread and
 * cancelling an older task.
 */
package com.dalrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Build;

import com.dalrilio.assist.G;
import com.dalrilio.assist.ShadowG;
import com.dalrilio.framework.AppManager;
import com.dalrilio.framework.ResourcesManager;
import com.dalrilio.framework.ThreadTask;
import com.dalrilio.purchase.GoogleInApp;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The README's start command runs this class: AppActivity comes up under Robolectric. */
public class AppStartTest extends GameTestBase
{
    @Test
    public void startSetsUpTheAppAndSendsAppInfo() throws Exception
    {
        assertSame(activity, AppManager.GetMainActivity());
        assertSame(activity.getResources(), ResourcesManager.GetInstance().GetResources());
        assertEquals(Build.MODEL, AppManager.MODEL);
        // Width is expected to be the shorter side, so it must not exceed the height.
        assertTrue(AppManager.LCD_WIDTH > 0 && AppManager.LCD_WIDTH <= AppManager.LCD_HEIGHT);
        assertTrue(AppManager.HDPI != AppManager.MDPI);
        assertTrue(AppActivity.m_NativeHandler != null);

        // The app info sent at start differs from a later request only in its sixth field, which
        // is null here and "000" in the next test.
        assertEquals(Arrays.asList("nativeCallAppInfo", "300", "google", "103", "1.0.3", null, Build.MODEL, 0, 0), startAppInfo);
    }

    @Test
    public void gameAsksForAppInfo() throws Exception
    {
        G.CallAppInfo();
        assertEquals(Arrays.asList("nativeCallAppInfo", "300", "google", "103", "1.0.3", "000", Build.MODEL, 0, 0),
                ShadowG.calls.get(0));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void deviceInfoKeepsTheShorterSideAsWidthInLandscape()
    {
        // Under the landscape qualifier the raw resources report a width larger than the height,
        // and AppManager is expected to swap the two.
        assertTrue(ResourcesManager.GetInstance().GetLCDWidth() > ResourcesManager.GetInstance().GetLCDHeight());
        assertEquals(ResourcesManager.GetInstance().GetLCDHeight(), AppManager.LCD_WIDTH);
        assertEquals(ResourcesManager.GetInstance().GetLCDWidth(), AppManager.LCD_HEIGHT);
    }

    @Test
    public void finishEndsTheActivityAndTellsTheGame() throws Exception
    {
        AppManager.Finish();
        assertTrue(activity.isFinishing());
        // onDestroy, which sends the finish notice, runs only when the controller destroys the
        // activity; the notice may arrive from another thread, hence awaitNative.
        controller.destroy();
        awaitNative("nativeAppFinish");
        assertEquals(null, AppManager.GetMainActivity());
    }

    @Test
    public void threadTaskRunsOffTheCallingThreadAndTracksTheNewest() throws Exception
    {
        final AtomicReference<Thread> ran = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        ThreadTask tasks = new ThreadTask();
        tasks.Start(new ThreadTask.Task()
        {
            @Override
            public void run()
            {
                ran.set(Thread.currentThread());
                done.countDown();
            }
        });
        // The latch waits up to 5 seconds for the task on its own thread, and a timeout fails the
        // test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran.get());

        // The newest task is read by reflection from a private field; starting a second task must
        // cancel the first one and replace it.
        Field tracked = ThreadTask.class.getDeclaredField("m_AsyncTask");
        tracked.setAccessible(true);
        AsyncTask<?, ?, ?> first = (AsyncTask<?, ?, ?>) tracked.get(tasks);
        tasks.Start(new ThreadTask.Task()
        {
            @Override
            public void run()
            {
            }
        });
        assertTrue(first.isCancelled());
        assertNotSame(first, tracked.get(tasks));
    }
}

package com.dalrilio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ace.googleplayservice.GooglePlayGameService;
import com.dalrilio.assist.ShadowG;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Starts AppActivity as Android does; the game's native side is ShadowG. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    /** The app info that the start sent to the game, from its own thread. */
    protected List<Object> startAppInfo;

    @Before
    public void startApp() throws InterruptedException
    {
        ShadowG.reset();
        GooglePlayGameService.LogOut();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        startAppInfo = awaitNative("nativeCallAppInfo");
        ShadowG.calls.clear();
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the game got a call of that name from any thread, and returns it. */
    protected static List<Object> awaitNative(String sName) throws InterruptedException
    {
        for (int i = 0; i < 500; i++)
        {
            idle();
            for (List<Object> call : ShadowG.calls)
            {
                if (call.get(0).equals(sName))
                    return call;
            }
            Thread.sleep(10);
        }
        fail("the game got no " + sName + ": " + ShadowG.calls);
        return null;
    }
}

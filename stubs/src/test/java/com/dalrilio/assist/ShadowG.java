/* Stand-in for the game's native side (its C++ library on a phone): a Robolectric shadow of G's native methods. */
package com.dalrilio.assist;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each native call, its name first and then its arguments, and answers the getters from
 * the values the game holds. G calls in from plain threads too, so both are thread-safe.
 */
@Implements(G.class)
public class ShadowG
{
    public static final List<List<Object>> calls = new CopyOnWriteArrayList<>();
    public static final Map<Integer, String> stringValues = new ConcurrentHashMap<>();
    public static final Map<Integer, Integer> intValues = new ConcurrentHashMap<>();
    public static final Map<Integer, Long> int64Values = new ConcurrentHashMap<>();

    private static void record(String sName, Object... args)
    {
        List<Object> call = new ArrayList<>();
        call.add(sName);
        call.addAll(Arrays.asList(args));
        calls.add(call);
        Log.d("native", call.toString());
    }

    @Implementation
    protected static void nativeCallAppInfo(String sGameCode, String sMarketCode, String sVersionCode, String sVersionStr, String sDeviceToken, String sModelStr,
            int iCountryCode, int iLanguageCode)
    {
        record("nativeCallAppInfo", sGameCode, sMarketCode, sVersionCode, sVersionStr, sDeviceToken, sModelStr, iCountryCode, iLanguageCode);
    }

    @Implementation
    protected static void nativeAppFinish()
    {
        record("nativeAppFinish");
    }

    @Implementation
    protected static void nativeEndPurchase(int iPurchaseIndex, int iPurchaseError, String pszGameID, boolean bAlreadyBuy)
    {
        record("nativeEndPurchase", iPurchaseIndex, iPurchaseError, pszGameID, bAlreadyBuy);
    }

    @Implementation
    protected static void nativeGoogleLoginSuccess()
    {
        record("nativeGoogleLoginSuccess");
    }

    @Implementation
    protected static void nativeAchieveSyncComplete(int iIndex, int iState)
    {
        record("nativeAchieveSyncComplete", iIndex, iState);
    }

    @Implementation
    protected static void nativeOnSendIntValue(int iValue)
    {
        record("nativeOnSendIntValue", iValue);
    }

    @Implementation
    protected static void nativeCallLoadGoogle(byte[] bufData)
    {
        record("nativeCallLoadGoogle", bufData);
    }

    @Implementation
    protected static String nativeGetStringValue(int iValueIndex)
    {
        record("nativeGetStringValue", iValueIndex);
        return stringValues.get(iValueIndex);
    }

    @Implementation
    protected static int nativeGetIntValue(int iValueIndex)
    {
        record("nativeGetIntValue", iValueIndex);
        return intValues.getOrDefault(iValueIndex, 0);
    }

    @Implementation
    protected static long nativeGetInt64Value(int iValueIndex)
    {
        record("nativeGetInt64Value", iValueIndex);
        return int64Values.getOrDefault(iValueIndex, 0L);
    }

    /** Robolectric leaves a custom shadow's statics alone, so each test starts with this. */
    public static void reset()
    {
        calls.clear();
        stringValues.clear();
        intValues.clear();
        int64Values.clear();
    }
}

/*
 * Singleton device helpers: locale flags returned as 0 or 1, short toasts on AppManager's main
 * context, and opening an address through an ACTION_VIEW intent started from AppManager's main
 * activity.
 */
package com.dalrilio.assist;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dalrilio.framework.AppManager;

import java.util.Locale;

/**
 * Device helpers.
 */
public final class U
{
    private static U m_instance = null;

    public static U GetInstance()
    {
        if (m_instance == null)
        {
            m_instance = new U();
        }
        return m_instance;
    }

    private U()
    {
    }

    /** 1 for Korea, 0 for any other country. */
    public int getCountry()
    {
        // Locale.getDefault is read on every call, so a locale change shows up on the next call.
        return "KR".equals(Locale.getDefault().getCountry()) ? 1 : 0;
    }

    /** 1 for Korean, 0 for any other language. */
    public int getLanguage()
    {
        return "ko".equals(Locale.getDefault().getLanguage()) ? 1 : 0;
    }

    public void ToastMessage(String pszMsg)
    {
        Toast.makeText(AppManager.GetMainContext(), pszMsg, Toast.LENGTH_SHORT).show();
    }

    public void CallWebBrowser(String pszURL)
    {
        // Uri.parse does not validate the string, and startActivity throws when no installed app
        // handles the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pszURL));
        AppManager.GetMainActivity().startActivity(intent);
    }
}

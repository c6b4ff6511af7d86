/*
 * Singleton that opens the notice page in the browser and shows the cross-promotion dialog, whose
 * positive button opens the offered app's store page through U. The dialog is built on
 * AppManager's main activity, so that activity must be set before showCross is called. GetCrossID
 * hands out the fixed id of the offered app.
 */
package com.dalrilio.assist;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.braterix.puzzle_safari.R;
import com.dalrilio.framework.AppManager;

/**
 * The notice and the cross-promotion popup.
 */
public final class AppSet
{
    public static final String NOTICE_PAGE = "https://notice.example/puzzle_safari";
    public static final int CROSS_APP_ID = 2;
    public static final String CROSS_APP_PAGE = "https://play.google.com/store/apps/details?id=com.braterix.puzzle_garden";

    private static AppSet m_instance = null;

    /**
     * Creates the one instance on the first call and returns the same object afterwards.
     */
    public static AppSet GetInstance()
    {
        if (m_instance == null)
        {
            m_instance = new AppSet();
        }
        return m_instance;
    }

    private AppSet()
    {
    }

    public void fn_공지사항보기()
    {
        U.GetInstance().CallWebBrowser(NOTICE_PAGE);
    }

    public void showCross()
    {
        new AlertDialog.Builder(AppManager.GetMainActivity())
                .setTitle(R.string.cross_title)
                .setMessage(R.string.cross_message)
                .setPositiveButton(R.string.cross_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        U.GetInstance().CallWebBrowser(CROSS_APP_PAGE);
                    }
                })
                .setNegativeButton(R.string.cross_close, null)
                .show();
    }

    public int GetCrossID()
    {
        return CROSS_APP_ID;
    }
}

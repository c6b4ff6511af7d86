/*
 * Holds process-wide static state: the main activity and its context, device facts captured by
 * DeviceInfoSet, and the external storage permission request. SetMainContext must run before
 * Finish, GetMainActivity or any permission call. ResourcesManager must have its Resources set
 * before DeviceInfoSet, because it reads screen size and density through it. checkPermission first
 * asks isPermissionCheck, which caches a granted result in permissionCheck. Only when that fails
 * does it call setPermissionCheck to show the system request.
 */
package com.dalrilio.framework;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrilio.assist.U;

import org.cocos2dx.cpp.AppActivity;

public class AppManager
{
	/**
	 * Request code passed to requestPermissions, so the activity's permission result callback can
	 * tell this request apart.
	 */
	public static final int REQUEST_EXTERNAL_STORAGE_CODE = 1;
	
	public static String MODEL;
	public static String OS_VER;
	public static int APP_COUNTRY = 0;
	public static int APP_LANGUAGE = 0;
	public static int DPI = 0;
	public static boolean HDPI = false;
	public static boolean MDPI = false;
	public static int LCD_WIDTH = 0;
	public static int LCD_HEIGHT = 0;
	public static int WORK_WIDTH = 540;
	public static int WORK_HEIGHT = 960;
	public static long MAX_HEAP = 0;
	public static boolean permissionCheck = false;
	

	private static Context m_contextMain = null;
	private static AppActivity m_startActivity = null;

	public static void Destroy()
	{
		m_startActivity = null;
		m_contextMain = null;
	}
	
	public static void Finish()
	{
		if (m_startActivity != null)
		{
			m_startActivity.finish();
		}
	}
	
	public static void SetMainContext(Context context)
	{
		m_contextMain = context;
		// The cast throws ClassCastException unless the context is an AppActivity, so callers must
		// pass the activity itself.
		m_startActivity = (AppActivity) context;
	}

	public static Context GetMainContext()
	{
		return m_contextMain;
	}
	
	public static AppActivity GetMainActivity()
	{
		return m_startActivity;
	}
	
	public static void DeviceInfoSet()
	{
		MODEL = Build.MODEL;
		OS_VER = android.os.Build.VERSION.RELEASE;
		APP_COUNTRY = U.GetInstance().getCountry();
		APP_LANGUAGE = U.GetInstance().getLanguage();

		int width = ResourcesManager.GetInstance().GetLCDWidth();
		int height = ResourcesManager.GetInstance().GetLCDHeight();
		// Puts the shorter side in LCD_WIDTH whatever the current rotation, so the values are
		// always portrait; for example, 1920x1080 in landscape gives width 1080 and height 1920.
		if (width < height)
		{
			LCD_WIDTH = width;
			LCD_HEIGHT = height;
		}
		else
		{
			LCD_WIDTH = height;
			LCD_HEIGHT = width;
		}

		DPI = ResourcesManager.GetInstance().GetDensityDpi();

		// Only an exact DENSITY_HIGH value sets HDPI; every other density, higher ones included,
		// ends up with MDPI true.
		if (DPI == DisplayMetrics.DENSITY_HIGH)
		{
			HDPI = true;
			MDPI = false;
		}
		else
		{
			HDPI = false;
			MDPI = true;
		}

		MAX_HEAP = Runtime.getRuntime().maxMemory();
	}
	
	public static boolean isCountryKorea()
	{
		if(APP_COUNTRY == 1)
		{
			return true;
		}
		return false;
	}
	
	public static boolean isPermissionCheck()
	{
		// Once both permissions have been seen as granted, the cached flag skips the system query;
		// nothing in this class sets it back to false.
		if(permissionCheck)
            return true;
		
        int permission = ContextCompat.checkSelfPermission(AppManager.GetMainActivity().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(AppManager.GetMainActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Both read and write must be not denied; if either is denied the method returns false and
		// caches nothing.
		if (permission != PackageManager.PERMISSION_DENIED && permission2 != PackageManager.PERMISSION_DENIED)
		{
			permissionCheck = true;
			return true;
		}
		return false;
	}

	public static void setPermissionCheck()
	{
		String[] PERMISSIONS_STORAGE = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

        // The request is asynchronous and its answer goes to the activity. permissionCheck stays
        // false until isPermissionCheck runs again and sees both permissions granted.
        ActivityCompat.requestPermissions(AppManager.GetMainActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE_CODE );
	}

	public static void checkPermission()
	{
        if(!isPermissionCheck())
        {
            setPermissionCheck();
        }
	}
}

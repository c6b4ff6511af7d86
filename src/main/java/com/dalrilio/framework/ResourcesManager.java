/*
 * Lazily created singleton that holds the Resources used to read display metrics, for example by
 * AppManager.DeviceInfoSet. SetResources must be called first, because the getters dereference
 * m_resources. Destroy drops the instance, so the next GetInstance builds a fresh one with no
 * Resources.
 */
package com.dalrilio.framework;

import android.content.res.Resources;

public class ResourcesManager
{
	private Resources m_resources;
	private static ResourcesManager m_instance = null;
	
	public static ResourcesManager GetInstance()
	{
		if (m_instance == null)
		{
			m_instance = new ResourcesManager();
		}
		
		return m_instance;
	}
	
	private ResourcesManager()
	{
	}
	
	public void Destroy()
	{
		m_resources = null;
		m_instance = null;
	}
	
	public void SetResources(Resources resources)
	{
		m_resources = resources;
	}
	
	public Resources GetResources()
	{
		return m_resources;
	}
	
	public int GetLCDWidth()
	{
		return  m_resources.getDisplayMetrics().widthPixels;
	}
	
	public int GetLCDHeight()
	{
		return  m_resources.getDisplayMetrics().heightPixels;
	}
	
	public float GetDensity()
	{
		return  m_resources.getDisplayMetrics().density;
	}
	
	public int GetDensityDpi()
	{
		return  m_resources.getDisplayMetrics().densityDpi;
	}
}

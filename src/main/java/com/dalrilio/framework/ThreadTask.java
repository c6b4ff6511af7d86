/*
 * Runs one Task at a time on an AsyncTask background thread. Start first calls Destroy to cancel
 * any previous task. cancel(false) lets a run() already executing finish. onPostExecute clears the
 * reference once the task completes.
 */
package com.dalrilio.framework;

import android.os.AsyncTask;

public class ThreadTask
{
	public static abstract class Task
	{
		public abstract void run();
	}

	private AsyncTask<Void, Void, Void> m_AsyncTask;

	public void Start(final Task task)
	{
		Destroy();

		m_AsyncTask = new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				task.run();
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				m_AsyncTask = null;
			}
		};

		m_AsyncTask.execute(null, null, null);
	}

	public void Destroy()
	{
		if (m_AsyncTask != null)
		{
			m_AsyncTask.cancel(false);
		}
		m_AsyncTask = null;
	}
}

/*
 * Collects the session tasks for a process and starts them together. Only the main process gets
 * the report task, so in other processes the list stays empty and runAll starts nothing.
 */
package com.ralnevan.insight.session;

import android.content.Context;
import android.os.Handler;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public final class SessionTaskManager
{
	private List<DelayedTask> tasks;

	private SessionTaskManager( Handler handler, Context context )
	{
		tasks = new ArrayList<>( 3 );

		// 只需要在主进程进行 Session 包装
		if( SystemInfoUtils.isMainProcess( context ) )
		{
			tasks.add( new SessionReportTask( handler ) );
		}
	}

	public static SessionTaskManager create(Handler handler, Context context) {
		return new SessionTaskManager( handler , context );
	}

	public final void runAll()
	{
		IoUtils.log( decrypt_string.decrypt( new int[]{12414, 37, 45, 29, 22, 27, 26, 11, 18, 27, 42, 31, 13, 21, 51, 31, 16, 31, 25, 27, 12, 35, 94, 27, 6, 27, 29, 11, 10, 27, 82, 94, 10, 31, 13, 21, 94, 13, 23, 4, 27, 67} ).concat( String.valueOf( tasks.size() ) ) );
		for( DelayedTask sessionReportTask : tasks )
		{
			try
			{
				// Each start is wrapped so that a Throwable from one task is swallowed and does
				// not stop the remaining tasks from starting.
				sessionReportTask.start();
			}
			catch( Throwable ignored )
			{
			}
		}
	}
}

/*
 * Runs as a delayed task that copies the session id from the parameters into the session store
 * once, retrying until a usable id appears. Each run returns early when the store already holds a
 * session. Otherwise it either stores the id or reschedules itself, and it logs the outcome either
 * way.
 */
package com.ralnevan.insight.session;

import android.os.Handler;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.AppContext;
import com.common.decrypt_string;

/**
 * Session 上报任务
 */
public final class SessionReportTask extends DelayedTask
{
	SessionReportTask( Handler handler )
	{
		super( handler, 15000L );
	}

	@Override
	public final void run()
	{
		if( AppContext.getSessionStore().hasSession() )
		{
			return;
		}

		String sessionId = AppContext.getParams().getSessionId();
		String info;
		// An empty id, or one equal to the fixed string from decrypt_string, counts as not yet
		// available.
		if( !TextUtils.isEmpty( sessionId ) && !decrypt_string.decrypt( new int[]{15953, 97} ).equals( sessionId ) )
		{
			AppContext.getSessionStore().setSession( sessionId );
			final String sid = String.valueOf( sessionId );
			info = decrypt_string.decrypt( new int[]{45743, 244, 235, 202, 217, 198, 204, 202, 230, 203, 251, 206, 220, 196, 242, 143, 203, 198, 203, 143, 198, 220, 143} ).concat( sid );
		}
		else
		{
			// 未取到有效值时延迟后重试
			schedule( getInterval() );

			info = decrypt_string.decrypt( new int[]{2707, 200, 215, 246, 229, 250, 240, 246, 218, 247, 199, 242, 224, 248, 206, 179, 247, 250, 247, 179, 250, 224, 179, 253, 230, 255, 255, 191, 179, 240, 252, 253, 231, 250, 253, 230, 246, 179, 240, 251, 246, 240, 248, 189} );
		}
		IoUtils.log( info );
	}
}

/*
 * Binds to a decoded service component and blocks until the connection callback hands over the
 * binder through a one-slot queue. It then sends transaction code 3 with a decoded interface token
 * and reads a string reply. A failure at any step leaves the decoded default. readId itself waits
 * on take() without a limit, so only the caller of IdFetcher.fetchId has its wait bounded, by that
 * method's timeout.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdFetcher extends IdFetcher {
	
	private Context context;
	
	/**
	 * Capacity 1. It carries the binder from onServiceConnected, which Android runs on the main
	 * thread, to readId on the worker thread.
	 */
	private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

	ServiceIdFetcher (Context context) {
		this.context = context;
	}

	@Override
	public final String readId() {
		String vaid = decrypt_string.decrypt(new int[] {27259});
		Intent bindIntent = new Intent();
		bindIntent.setAction(decrypt_string.decrypt(new int[] {20404,215,219,217,154,213,199,193,199,154,217,199,213,154,213,215,192,221,219,218,154,245,247,247,241,231,231,235,240,253,240}));
		bindIntent.setComponent(new ComponentName(decrypt_string.decrypt(new int[] {49024,227,239,237,174,225,243,245,243,174,237,243,225,174,211,245,240,240,236,229,237,229,238,244,225,242,249,196,201,196}),
				decrypt_string.decrypt(new int[] {64195,160,172,174,237,162,176,182,176,237,174,176,162,237,144,182,179,179,175,166,174,166,173,183,162,177,186,135,138,135,237,144,182,179,179,175,166,174,166,173,183,162,177,186,135,138,135,144,166,177,181,170,160,166})));
		boolean bindService = context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
		if (bindService) {
			try {
				IBinder service = binderQueue.take();
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(decrypt_string.decrypt(new int[] {6104,187,183,181,246,185,171,173,171,246,181,171,185,246,139,173,168,168,180,189,181,189,182,172,185,170,161,156,145,156,246,145,156,177,188,153,177,188,180,145,182,172,189,170,190,185,187,189}));
					service.transact(3, data, reply, 0);
					// This throws if the remote side reported an exception, which skips reading
					// the string so vaid keeps its default.
					reply.readException();
					vaid = reply.readString();
					context.unbindService(connection);
				} catch (Throwable th) {
				}
				// Both parcels are recycled whether or not the transaction succeeded, because the
				// inner catch swallows its errors.
				data.recycle();
				reply.recycle();
			} catch (Exception ignored) {
			}
		} else {
			context.unbindService(connection);
		}
		return vaid;
	}
	
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			try {
				binderQueue.put(service);
			} catch (Exception ignored) {
			}
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			
		}
	};
}

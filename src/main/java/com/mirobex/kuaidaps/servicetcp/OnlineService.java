/*
 * Keeps at most one TCP socket to Urlset.host and Urlset.port. A start intent whose CMD is RESET
 * closes any old socket and connects anew on a background thread. onDestroy closes the socket.
 * Both paths lock on the service, so a reset and a close never interleave.
 */
package com.mirobex.kuaidaps.servicetcp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mirobex.kuaidaps.Urlset.Urlset;

import java.io.IOException;
import java.net.Socket;

public class OnlineService extends Service {
	private Socket socket;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "RESET".equals(intent.getStringExtra("CMD"))) {
			new Thread(this::reset).start();// 不在主线程联网
		}
		// Sticky restarts may redeliver a null intent, which the check above ignores.
		return START_STICKY;
	}

	// 断开旧连接, 重连
	private synchronized void reset() {
		close();
		try {
			socket = new Socket(Urlset.host, Urlset.port);
		} catch (IOException e) {
			Log.e("OnlineService", "connect failed", e);
		}
	}

	private synchronized void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		socket = null;
	}

	@Override
	public void onDestroy() {
		close();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

package com.talsanor.blouses.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the promotion alarm; onReceive posts the stored promotion as a notification. isRunning
 * is never read or written in this class.
 */
public class BroadcastRcvr extends BroadcastReceiver {
	public static boolean isRunning = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		BroadcastRcvrUtil.setNotification(context);
	}
}

/*
 * Runs a PromotionThread to completion on the IntentService worker thread and then reschedules the
 * promotion alarm from its result. When getStatus() is true, any existing alarm is cancelled and a
 * new one is set from the stored notification threshold. Otherwise the alarm is only recreated if
 * its PendingIntent no longer exists.
 */
package com.talsanor.blouses.broadcast;

import android.app.IntentService;
import android.content.Intent;

import com.talsanor.blouses.Threads.PromotionThread;

public class BroadcastRcvrService extends IntentService {
	private PromotionThread promThreadObj = null;
	
	public BroadcastRcvrService() {
		super("BroadcastRcvrService");
	}

	public BroadcastRcvrService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (null == promThreadObj) {
			promThreadObj = new PromotionThread(getApplicationContext());
			try {
				Thread thread = new Thread(promThreadObj);
				thread.start();
				// join blocks this worker until the thread ends, so getStatus() is read only after
				// the run has finished; any exception skips the rescheduling.
				thread.join();
				if (promThreadObj.getStatus()) {
					BroadcastRcvrUtil.cancelPendingIntent(getApplicationContext());
					BroadcastRcvrUtil.setNewPendingIntentWithAlarm(getApplicationContext());
				} else {
					BroadcastRcvrUtil.setNewPendingIntentIfDeleted(getApplicationContext());
				}
			} catch(Exception ex) {
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}

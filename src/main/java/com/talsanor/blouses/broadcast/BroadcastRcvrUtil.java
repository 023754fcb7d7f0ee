/*
 * Schedules and posts the promotion notification, with SharedPreferences holding all state. The
 * scheduling methods all build the same broadcast PendingIntent: BroadcastRcvr as target, the
 * action from R.string.pending_intent_name and request code pendingIntentCode. That makes one
 * alarm, which they test, cancel or replace. When it fires, BroadcastRcvr calls setNotification,
 * which reads the stored title, content, package and icon. doWePingServer and
 * isResetRequiredDueToTimeChange use the stored ping and notification times to decide on server
 * pings and resets. resetBrdCstPreference zeroes those values, which makes the other methods skip
 * their work.
 */
package com.talsanor.blouses.broadcast;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.talsanor.blouses.R;
import com.talsanor.blouses.TermsActivity;
import com.talsanor.blouses.Utils.Utils;

import java.util.Calendar;

public class BroadcastRcvrUtil {
	/**
	 * Part of the alarm PendingIntent's identity together with target and action, so changing it
	 * stops these methods from finding or cancelling an alarm set under the old code.
	 */
	public static int pendingIntentCode = 4008;
	/**
	 * Used with getActivity, so it is a different PendingIntent from the broadcast one even though
	 * the value is equal.
	 */
	public static int notificationIntentCode = 4008;
	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static long milliSecInFiveMin = 5 * 60 * 1000;
	/**
	 * 60 * 60 * 1000 = 3600000 ms.
	 */
	private static long milliSecInHour = 60 * 60 * 1000;
	/**
	 * Default for missing string preferences; setNotification treats any stored value equal to it,
	 * ignoring case, as not provided.
	 */
	public static final String sBrdCstDefaultString = "NO";
	
    /*Promotion configurable parameters Starts*/
	public static final String sBrdCstServerVersion =  "BrdCstServerVersion";
	public static final String sBrdCstPackageName =  "BrdCstPackageName";
	public static final String sBrdCstTitleData =  "BrdCstTitleData";
	public static final String sBrdCstContentData =  "BrdCstContentData";
	public static final String sBrdCstIconString =  "BrdBrdCstIconString";
	
	/**
	 * The four timing keys below hold milliseconds: LastPingTime and LastNotifSetTime are
	 * wall-clock times, the two thresholds are durations; 0 means unset everywhere they are read.
	 */
	public static final String sBrdCstLastPingTime =  "BrdCstLastPingTime";
	public static final String sBrdCstNxtPingTimeThrshld =  "BrdCstNxtPingTimeThrshld";
	public static final String sBrdCstNxtNotifThrshld =  "BrdCstNxtNotifThrshld";
	public static final String sBrdCstLastNotifSetTime =  "BrdCstLastNotifSetTime";
    /*Promotion configurable parameters Ends*/
    
	public static boolean isPendingIntentSet(Context appContext) {
		// The intent is rebuilt exactly as the setters build it; FLAG_NO_CREATE returns null
		// instead of creating a PendingIntent when none matches, so this only checks.
		String sPendingIntentName = appContext.getString(R.string.pending_intent_name);
		Intent alarmIntent = new Intent(appContext.getApplicationContext(), BroadcastRcvr.class);
		alarmIntent.setAction(sPendingIntentName);
		PendingIntent pendingIntentObj = PendingIntent.getBroadcast(
				appContext.getApplicationContext(), pendingIntentCode, alarmIntent, PendingIntent.FLAG_NO_CREATE);

		if (pendingIntentObj != null)
		{
			return true;
		}
		return false;
	}

	public static void cancelPendingIntent(Context appContext) {
		
		// Returning early keeps the FLAG_UPDATE_CURRENT lookup below from creating a PendingIntent
		// only to cancel it.
		if (false == isPendingIntentSet(appContext))
			return;
			
		String sPendingIntentName = appContext.getString(R.string.pending_intent_name);
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(appContext.getApplicationContext(), BroadcastRcvr.class);
		alarmIntent.setAction(sPendingIntentName);
		PendingIntent pendingIntentObj = PendingIntent.getBroadcast(
				appContext.getApplicationContext(), pendingIntentCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (pendingIntentObj != null) {
			// The alarm and the PendingIntent itself are both cancelled, so a later
			// isPendingIntentSet returns false.
			alarmManager.cancel(pendingIntentObj);
			pendingIntentObj.cancel();
		}
	} 
	
	public static boolean setNewPendingIntentWithAlarm(Context appContext) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
		long nextNotificationThreshold = settings.getLong(sBrdCstNxtNotifThrshld, 0);
		
		// A threshold of 0 means no value was stored or it was reset, so no alarm is scheduled.
		if (0 == nextNotificationThreshold) {
			return false;
		}
		
		long currentTime = Calendar.getInstance().getTimeInMillis();		
		String sPendingIntentName = appContext.getString(R.string.pending_intent_name);
		
		//Let's create new pending intent with alarm.
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(appContext.getApplicationContext(), BroadcastRcvr.class);
		alarmIntent.setAction(sPendingIntentName);
		
		// RTC uses wall-clock time without waking the device; e.g. a threshold of 3600000 fires
		// one hour after now. FLAG_CANCEL_CURRENT replaces any matching PendingIntent.
		alarmManager.set(AlarmManager.RTC,
					currentTime + nextNotificationThreshold,
					PendingIntent.getBroadcast(appContext.getApplicationContext(), pendingIntentCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		
		// This time is the base that setNewPendingIntentIfDeleted and
		// isResetRequiredDueToTimeChange add the threshold to.
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(BroadcastRcvrUtil.sBrdCstLastNotifSetTime, currentTime);
		editor.commit();
		
		return true;
	}	
	
	public static void setNotification(Context appContext) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
		// Server version 0, the default and the reset value, means no promotion is stored.
		int serverVersion = settings.getInt(BroadcastRcvrUtil.sBrdCstServerVersion, 0);
		
		/*server did not provide any notification. Then no no need
		 * to check for other parameters, simply return from here.*/
		if (0 == serverVersion) {
			return;
		}
		
		//get notification data
		String packageName = settings.getString(BroadcastRcvrUtil.sBrdCstPackageName,
				                               BroadcastRcvrUtil.sBrdCstDefaultString);
		String titleData = settings.getString(BroadcastRcvrUtil.sBrdCstTitleData,
				                               BroadcastRcvrUtil.sBrdCstDefaultString);
		String contentData = settings.getString(BroadcastRcvrUtil.sBrdCstContentData,
                                              BroadcastRcvrUtil.sBrdCstDefaultString);
		String iconData = settings.getString(BroadcastRcvrUtil.sBrdCstIconString,
                                              BroadcastRcvrUtil.sBrdCstDefaultString);
		
		/*If contentData is NO, then simply return, we should not set notification*/
        if (contentData.equalsIgnoreCase(BroadcastRcvrUtil.sBrdCstDefaultString)) {
        	return;
        }
		//lets set notification.
        Intent intent = null;
        // Package "NO" opens TermsActivity; any other package is a promotion for that app, skipped
        // when it is installed, otherwise its store page is opened.
        if (packageName.equalsIgnoreCase(BroadcastRcvrUtil.sBrdCstDefaultString)) {
        	intent = new Intent(appContext, TermsActivity.class);
        } else {
        	//check if app is installed, if installed, return simply. otherwise open its market page
        	boolean val = Utils.isPackageInstalled(packageName, appContext);    
        	if (val) {
        		return;
        	} else {
        		 intent = new Intent(Intent.ACTION_VIEW,
                         Uri.parse("market://details?id=" + packageName));
        	}
        }
        
        String title = appContext.getString(R.string.app_name);
        // The stored title replaces the app name unless it is the default string.
        if (!(titleData.equalsIgnoreCase(BroadcastRcvrUtil.sBrdCstDefaultString))) {
        	title = titleData;
        }
        
        Bitmap scaledBitmap = null;
		Resources resources = appContext.getResources();
		// Large-icon size in pixels from system dimensions, truncated to int, used to scale either
		// icon source.
		int height = (int)resources.getDimension(android.R.dimen.notification_large_icon_height);
		int width = (int)resources.getDimension(android.R.dimen.notification_large_icon_width);
        
        // The default string means the bundled icon; otherwise Utils.getBitmapFromString turns the
        // stored string into a bitmap, and a null result ends the method below.
        if (iconData.equalsIgnoreCase(BroadcastRcvrUtil.sBrdCstDefaultString)) {
        	Bitmap bitmap =
				BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.blouse_icon);
        	if (null != bitmap) {
        		scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        	}
        } else {
        	scaledBitmap = Utils.getBitmapFromString(iconData);
        	if (null != scaledBitmap)
        		scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, false);
        }
        
        if (null == scaledBitmap) {
        	return;
        }
        
		// FLAG_UPDATE_CURRENT makes a reused PendingIntent carry this call's intent, whether
		// TermsActivity or the store page.
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
				BroadcastRcvrUtil.notificationIntentCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		//Now let's set notification.
		int smallIconId;
		// Below Lollipop and from Lollipop on, different small-icon resources are used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        	smallIconId = R.mipmap.blouse_icon_brdcst;
        } else {
        	smallIconId = R.mipmap.blouse_lollipop_brdcst;
        }
		
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		/*build notification*/
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext)
		.setContentTitle(title)
		.setContentText(contentData)
		.setContentIntent(pendingIntent)
		.setSmallIcon(smallIconId)
		.setLargeIcon(scaledBitmap)
		.setAutoCancel(true)
		.setVibrate(new long[]{0, 1000, 1000, 0})
		.setSound(alert);
		
		NotificationManager notificationManager = (NotificationManager)
				appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 0, so a new promotion replaces the previous notification instead of adding a
		// second.
		notificationManager.notify(0, notificationBuilder.build());
	}
	
	public static boolean setNewPendingIntentIfDeleted(Context appContext) {
		// An existing alarm is left untouched and counts as success.
		if (true == isPendingIntentSet(appContext)) {
			return true;
		}
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
		/*Get time at which last notification was set.*/
		/*Calculate time when next notification should come.*/
		/*if the next notification time is past time, then
		 * change the time 5 mins in advance*/
		
		long lastTime = settings.getLong(BroadcastRcvrUtil.sBrdCstLastNotifSetTime, 0);
		long threshold = settings.getLong(BroadcastRcvrUtil.sBrdCstNxtNotifThrshld, 0);
		
		//if any of parameter is 0 then return from here.
		if (0 == threshold || 0 == lastTime) {
			return false;
		}
		
		// Example: last set 10:00 with a 1 h threshold gives 11:00; at 11:04, 11:05 is later than
		// now, so 11:00 is kept and the past time fires at once; at 11:10, 11:05 <= 11:10, so the
		// alarm moves to 11:15.
		long currentTime = Calendar.getInstance().getTimeInMillis();
		long nextTime = lastTime + threshold;
		
		if ((nextTime + milliSecInFiveMin) <= currentTime) {
			nextTime = currentTime + milliSecInFiveMin;
		}

		String sPendingIntentName = appContext.getString(R.string.pending_intent_name);
		
		//Let's create new pending intent again, since the previous one is gone.
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(appContext.getApplicationContext(), BroadcastRcvr.class);
		alarmIntent.setAction(sPendingIntentName);
		
		// Unlike setNewPendingIntentWithAlarm, LastNotifSetTime is not updated, so later
		// recalculations still start from the original time.
		alarmManager.set(AlarmManager.RTC,
					nextTime,
					PendingIntent.getBroadcast(appContext.getApplicationContext(), pendingIntentCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		return true;
	}
	
	/**
	 * True when either value is unset or the next ping time has passed; e.g. last 1000 plus
	 * threshold 500 gives 1500: false at 1500, true at 1501.
	 */
	public static boolean doWePingServer(Context appContext) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
		long lastPingTime = settings.getLong(BroadcastRcvrUtil.sBrdCstLastPingTime, 0);
		long nextPingTimeThreshold = settings.getLong(BroadcastRcvrUtil.sBrdCstNxtPingTimeThrshld, 0);
		
		if ( 0 == lastPingTime || 0 == nextPingTimeThreshold) {
			return true;
		}
		
		long nextPingTime = lastPingTime + nextPingTimeThreshold;
		
		if (nextPingTime < currentTime) {
			return true;
		}
		return false;
	}
	
	public static void resetBrdCstPreference(Context appContext) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = settings.edit();
		// With these zeros, setNotification returns at once, both setters return false and
		// doWePingServer returns true.
		editor.putInt(sBrdCstServerVersion, 0); //resetting server version will render other parameter invalid
		editor.putLong(sBrdCstLastPingTime, 0);
		editor.putLong(sBrdCstNxtPingTimeThrshld, 0);
		editor.putLong(sBrdCstNxtNotifThrshld, 0);
		editor.putLong(sBrdCstLastNotifSetTime, 0);
		editor.commit();
	}
	
	/**
	 * Returns false while any of the four values is unset; otherwise true when the stored times
	 * look inconsistent with the current clock.
	 */
	public static boolean isResetRequiredDueToTimeChange(Context appContext) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		long lastPingTime = settings.getLong(BroadcastRcvrUtil.sBrdCstLastPingTime, 0);
		long lastNotifSetTime = settings.getLong(BroadcastRcvrUtil.sBrdCstLastNotifSetTime, 0);
		long nextPingTimeThreshold = settings.getLong(BroadcastRcvrUtil.sBrdCstNxtPingTimeThrshld, 0);
		long nextNotifThreshold = settings.getLong(BroadcastRcvrUtil.sBrdCstNxtNotifThrshld, 0);
		
		if ((0 == lastPingTime) || (0 == lastNotifSetTime)
			|| (0 == nextPingTimeThreshold) || (0 == nextNotifThreshold)) {
			return false;
		}
		
		// Example: latest stored time 12:00 and now 10:30; 11:00 > 10:30, so the clock is taken to
		// have moved back.
		long latestTime = (lastPingTime > lastNotifSetTime) ? lastPingTime : lastNotifSetTime;

		//if the latest stored time is more than one hour in the future, the clock was changed, reset everything
		if ((latestTime - milliSecInHour) > currentTime) {
			return true;
		}
		
		long nextTime = lastPingTime + nextPingTimeThreshold;
		long nxtNotificationTime = lastNotifSetTime + nextNotifThreshold;
		
		// The earlier of next ping and next notification; e.g. ping 08:00 + 2 h = 10:00 and
		// notification 09:00 + 3 h = 12:00 give 10:00, which at 11:01 is more than an hour
		// overdue, so true.
		nextTime = (nextTime < nxtNotificationTime) ? nextTime : nxtNotificationTime;
		
		if ((nextTime + milliSecInHour) < currentTime) {
			return true;
		}
		
		return false;
	}
}

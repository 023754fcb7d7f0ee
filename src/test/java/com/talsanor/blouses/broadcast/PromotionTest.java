/*
 * Tests the promotion path against the replacement backend. The service ping stores the promotion
 * and sets an alarm for about an hour ahead, and firing the alarm's broadcast posts one
 * notification. The tests check the stored promotion's title, text and tap target, the store page
 * opened for a promoted package, and the recreation of a cancelled alarm when the server reports
 * no change. They also check that no notification is posted when no promotion is stored.
 */
package com.talsanor.blouses.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.talsanor.blouses.TermsActivity;
import com.talsanor.blouses.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    Application mApp;

    @Rule
    public final TestBackend mBackend = new TestBackend();

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }


    /** What the service does when MainActivity starts it, then the alarm it set going off. */
    Notification pingAndFireTheAlarm() {
        // onHandleIntent is called directly on the test thread with no intent, so the ping
        // finishes before the alarm is read.
        Robolectric.buildService(BroadcastRcvrService.class).create().get().onHandleIntent(null);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm must fall within a minute of one hour from now.
        long inAnHour = System.currentTimeMillis() + 3600 * 1000;
        assertTrue(Math.abs(alarm.getTriggerAtMs() - inAnHour) < 60 * 1000);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BroadcastRcvr.class.getName(), broadcast.getComponent().getClassName());

        // The receiver gets the alarm's own saved intent, just as the system would deliver it.
        new BroadcastRcvr().onReceive(mApp, broadcast);
        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void storedPromotionIsPostedAndItsTapOpensTheApp() {
        Notification notification = pingAndFireTheAlarm();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mApp);
        // The stub promotion is at version 2.
        assertEquals(2, prefs.getInt(BroadcastRcvrUtil.sBrdCstServerVersion, 0));
        assertEquals("Fresh designs", shadowOf(notification).getContentTitle().toString());
        assertEquals("New kurti and lehenga designs are in.", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Without a promoted package, a tap opens the launcher, which still checks the terms.
        assertEquals(TermsActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void promotedAppOpensItsStorePage() throws Exception {
        Path promotion = TestBackend.sCatalogue.resolve("promotion.properties");
        Files.write(promotion, new String(Files.readAllBytes(promotion), StandardCharsets.UTF_8)
                .replace("PromPkgName=NO", "PromPkgName=com.example.tailor")
                // an icon address that is no URL is stored as no icon
                .replace("ImgAddr=NO", "ImgAddr=icons/tailor.png").getBytes(StandardCharsets.UTF_8));

        Intent tap = shadowOf(pingAndFireTheAlarm().contentIntent).getSavedIntent();

        // With a package name set, the tap becomes a view intent for that package's store page.
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("market://details?id=com.example.tailor", tap.getDataString());
    }

    @Test
    public void unchangedPromotionRecreatesALostAlarm() {
        // The first run stores the promotion version and sets the alarm, which is then cancelled
        // to simulate losing it.
        Robolectric.buildService(BroadcastRcvrService.class).create().get().onHandleIntent(null);
        BroadcastRcvrUtil.cancelPendingIntent(mApp);
        assertTrue(!BroadcastRcvrUtil.isPendingIntentSet(mApp));

        // the server answers NO_CHANGE to the version now stored
        Robolectric.buildService(BroadcastRcvrService.class).create().get().onHandleIntent(null);

        // Even with no change reported, the missing alarm is set again.
        assertTrue(BroadcastRcvrUtil.isPendingIntentSet(mApp));
    }

    @Test
    public void nothingIsPostedWithoutAStoredPromotion() {
        // No ping has run, so no promotion is stored and the receiver posts nothing.
        new BroadcastRcvr().onReceive(mApp, new Intent());

        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}

/*
 * Starts MyFirebaseMessagingService under Robolectric with a MESSAGING_EVENT intent whose extras
 * carry the message. It then reads the notifications recorded by the NotificationManager shadow:
 * their title, text and target activity, and whether a second message adds one.
 */
package com.solreria.arhab.tareg_al_harbi.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solreria.arhab.tareg_al_harbi.AppTestBase;
import com.solreria.arhab.tareg_al_harbi.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MyFirebaseMessagingServiceTest extends AppTestBase {

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheSplash() {
        // The title and body extras make this a notification message. The second intent below
        // carries only post_id.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "New post")
                .putExtra("body", "Read the new chapter");

        // create followed by startCommand delivers the intent as if the system had started the
        // service with it. The second run uses start id 2.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("New post", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read the new chapter", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent's saved Intent targets SplashActivity, so tapping the notification
        // opens the splash.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A data-only message shows nothing.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(push.getAction()).putExtra("post_id", "4"))
                .create().startCommand(0, 2);
        // The manager keeps the first notification, so a count still at 1 shows the second run
        // added none.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}

/*
 * Turns incoming push messages into a system notification when the null check in onMessageReceived
 * passes, and tapping the notification opens SplashActivity. sendNotification builds it with the
 * default notification sound and auto-cancel, and posts it under a fixed ID.
 */
package com.solreria.arhab.tareg_al_harbi.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solreria.arhab.tareg_al_harbi.R;
import com.solreria.arhab.tareg_al_harbi.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void sendNotification(RemoteMessage remoteMessage) {

        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are closed instead of
        // another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent once only.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.a().a())
                .setContentText(remoteMessage.a().b())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing ID 0 makes each new message replace the notification still in the tray instead
        // of adding another.
        manager.notify(0, builder.build());
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A data-only message has no notification part, so there is nothing to show.
        if (remoteMessage.a() != null)
            sendNotification(remoteMessage);

    }
}

// Stand-in for Firebase Messaging's message (no Firebase project or push server can be had here):
// a() gives the notification part, whose a() is the title and b() the body, or null for a
// data-only message (one with neither a title nor a body).
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Bundle data) {
        // Reads plain title and body keys, whereas Firebase reads its own prefixed notification
        // keys.
        notification = data.containsKey("title") || data.containsKey("body")
                ? new Notification(data.getString("title"), data.getString("body")) : null;
    }

    public Notification a() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}

// Stand-in for Firebase Cloud Messaging's message (push delivery can't be had here): a push as the
// service receives it, its notification part and its data as intent extras.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public final class RemoteMessage {

    private final Notification notification;
    private final Bundle data;

    public RemoteMessage(Notification notification, Bundle data) {
        this.notification = notification;
        this.data = data;
    }

    public Notification getNotification() {
        return notification;
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

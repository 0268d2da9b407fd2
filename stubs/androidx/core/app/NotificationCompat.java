// Stand-in for androidx.core's NotificationCompat (served only as an AAR): only what this app calls.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Notification helpers; the Builder hands each setting to the platform Notification.Builder. */
public class NotificationCompat {

    private NotificationCompat() {
    }

    public static class Builder {

        private final Notification.Builder platform;

        /** Without a channel id, as the deprecated real constructor. */
        @SuppressWarnings("deprecation")
        public Builder(@NonNull Context context) {
            platform = new Notification.Builder(context);
        }

        public Builder(@NonNull Context context, @NonNull String channelId) {
            // This stub always calls the platform's channel constructor, which exists only from
            // API 26, while the real NotificationCompat.Builder ignores the channel id on older
            // platforms.
            platform = new Notification.Builder(context, channelId);
        }

        @NonNull
        public Builder setSmallIcon(int icon) {
            platform.setSmallIcon(icon);
            return this;
        }

        @NonNull
        public Builder setContentTitle(@Nullable CharSequence title) {
            platform.setContentTitle(title);
            return this;
        }

        @NonNull
        public Builder setContentText(@Nullable CharSequence text) {
            platform.setContentText(text);
            return this;
        }

        @NonNull
        public Builder setTicker(@Nullable CharSequence tickerText) {
            platform.setTicker(tickerText);
            return this;
        }

        @NonNull
        @SuppressWarnings("deprecation")
        public Builder setVibrate(@Nullable long[] pattern) {
            platform.setVibrate(pattern);
            return this;
        }

        @NonNull
        @SuppressWarnings("deprecation")
        public Builder setSound(@Nullable Uri sound) {
            platform.setSound(sound);
            return this;
        }

        @NonNull
        @SuppressWarnings("deprecation")
        public Builder setDefaults(int defaults) {
            platform.setDefaults(defaults);
            return this;
        }

        @NonNull
        public Builder setContentIntent(@Nullable PendingIntent intent) {
            platform.setContentIntent(intent);
            return this;
        }

        @NonNull
        public Builder setAutoCancel(boolean autoCancel) {
            platform.setAutoCancel(autoCancel);
            return this;
        }

        @NonNull
        public Notification build() {
            return platform.build();
        }
    }
}

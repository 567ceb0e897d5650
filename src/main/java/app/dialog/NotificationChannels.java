/*
 * Static helper that builds a NotificationChannel from an id, name and importance level.
 */
package app.dialog;

import android.app.NotificationChannel;

public final class NotificationChannels {

    public static NotificationChannel createChannel(
            String id,
            CharSequence name,
            int importance
    ) {
        return new NotificationChannel(id, name, importance);
    }
}

/* Replacement for the support library's notification builder (obfuscated names): hands each call
 * on to android.app.Notification.Builder. */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class av {
    private final Notification.Builder builder;

    public av(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public av a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Title. */
    public av a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public av b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Auto-cancel. */
    public av a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Defaults. */
    public av b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    /** Style. */
    public av a(at style) {
        builder.setStyle(style.style);
        return this;
    }

    /** Content intent. */
    public av a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Action. */
    public av a(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}

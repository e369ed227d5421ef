/* Replacement for the support library's big-picture notification style (obfuscated names): hands
 * on to android.app.Notification.BigPictureStyle. */
package android.support.v4.app;

import android.app.Notification;
import android.graphics.Bitmap;

public class at {
    final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

    /** The big picture. */
    public at a(Bitmap picture) {
        style.bigPicture(picture);
        return this;
    }
}

// Stand-in for the JPush client SDK 3.x (not served by any registry here): only the fields this app reads.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The extras JSON of the notification (EXTRA_EXTRA). */
    public String notificationExtras;
}
